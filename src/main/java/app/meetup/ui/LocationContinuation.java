package app.meetup.ui;

public final class LocationContinuation extends s4.c_2 {
    public String query;
    public Object result;
    public int label;
    public final LocationSearch owner;

    public LocationContinuation(LocationSearch owner, s4.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Kept on the continuation for geocode to pick up; on resume, geocode gets null for both
        // arguments.
        this.result = result;
        // marks the call as a resumption of the suspended function
        this.label |= 0x80000000;
        return this.owner.geocode(null, null, this);
    }

}
