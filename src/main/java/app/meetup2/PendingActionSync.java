package app.meetup2;

import com.lansania.einglas.data.PendingAction;

/** Suspend state of {@link AccountRepository#processPendingActions}. */
public final class PendingActionSync extends s4.c_2 {
    public PendingAction action;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public PendingActionSync(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume. processPendingActions is static, takes the repository explicitly, and
        // sees the saved action.
        this.label |= Integer.MIN_VALUE;
        return AccountRepository.processPendingActions(repository, this);
    }
}
