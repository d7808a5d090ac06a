/*
 * Resume state for processPendingActions: action keeps a PendingAction, result takes the value the
 * call resumes with, and label is marked before each re-entry.
 */
package app.meetup2;

import com.lansania.einglas.data.PendingAction;

/** Suspend state of {@link AccountRepository#processPendingActions}. */
public final class PendingActionSync extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PendingAction action;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public PendingActionSync(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume. processPendingActions sees the saved action.
        this.label |= Integer.MIN_VALUE;
        // Only this object is passed, and the repository reached here is the one given at
        // construction.
        return repository.processPendingActions(this);
    }
}
