/*
 * Resume state for createCircle: createdId is a slot for a CreatedID, and invokeSuspend stores the
 * incoming value, sets label's sign bit and re-enters createCircle.
 */
package app.meetup2;

import com.lansania.einglas.data.CreatedID;

/** Suspend state of {@link AccountRepository#createCircle}. */
public final class CreateCircleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CreatedID createdId;
    public Object result;
    public int label;

    public final AccountRepository repository;

    public CreateCircleContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The three leading arguments are null, so only this object carries data into the call.
        return this.repository.createCircle(null, null, null, this);
    }
}
