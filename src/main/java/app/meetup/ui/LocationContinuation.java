/*
 * Keeps the state of one suspended GeocoderHelper.geocode call between its suspension and its
 * resumption: the query, the last result and the label.
 */
package app.meetup.ui;

public final class LocationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String query;
    public Object result;
    public int label;
    public final GeocoderHelper owner;

    public LocationContinuation(GeocoderHelper owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of the suspended function
        this.label |= 0x80000000;
        // Both value arguments are null on resumption, so anything geocode needs again must come
        // from this continuation's fields.
        return this.owner.geocode(null, null, this);
    }

}
