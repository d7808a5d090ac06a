/*
 * Resume state for refreshData with no other saved values: invokeSuspend records the incoming
 * value, sets label's sign bit and re-enters refreshData with this object.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#refreshData}. */
public final class RefreshDataContinuation extends s4.c_2 {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public RefreshDataContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshData(this);
    }
}
