package app.meetup2;

import app.support2.V4_2;

public final class UpdateStateAction extends s4.i_2 implements B4.n_2 {
    public final AccountRepository repository;

    public UpdateStateAction(AccountRepository accountRepository, q4.c_2 continuation) {
        super(2, continuation);
        this.repository = accountRepository;
    }

    @Override
    public final q4.c_2 create(Object obj, q4.c_2 continuation) {
        return new UpdateStateAction(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a fresh instance and runs its body immediately, returning unit. obj
        // must be an a6.x_2, or the cast throws.
        UpdateStateAction updateStateAction = (UpdateStateAction) create((a6.x_2) obj, (q4.c_2) continuation);
        m4.z_2 unit = m4.z_2.a;
        updateStateAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        r4.a_2 suspended = r4.a_2.COROUTINE_SUSPENDED;
        V4_2.c(obj);
        AccountRepository accountRepository = this.repository;
        // Syncing is cleared first. setConnected then receives true only while the pending queue
        // still holds actions.
        accountRepository.isSyncing.setValue(Boolean.FALSE);
        accountRepository.setConnected(!accountRepository.getPendingQueue().actions.isEmpty());
        return m4.z_2.a;
    }
}
