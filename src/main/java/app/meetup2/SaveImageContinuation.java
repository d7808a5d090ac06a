/*
 * Resume state for saveImage: invokeSuspend stores the incoming value, sets label's sign bit and
 * calls saveImage with two nulls and this object.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#saveImage}. */
public final class SaveImageContinuation extends s4.c_2 {
    public Object result;
    public int label;

    public final AccountRepository repository;

    public SaveImageContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveImage(null, null, this);
    }
}
