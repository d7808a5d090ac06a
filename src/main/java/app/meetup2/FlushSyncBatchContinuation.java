package app.meetup2;

/** Suspend state of {@link AccountRepository#flushSyncBatch}. */
public final class FlushSyncBatchContinuation extends s4.c_2 {
    public RealtimeReloadBuffer draft;
    public Object result;
    public int label;
    public int offset;
    public final AccountRepository repository;

    public FlushSyncBatchContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume. The static flushSyncBatch gets the repository explicitly, with draft and
        // offset kept here.
        this.label |= Integer.MIN_VALUE;
        return AccountRepository.flushSyncBatch(repository, this);
    }
}
