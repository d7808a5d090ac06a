package app.meetup2;

/** Suspend state of {@link AccountRepository#flushSyncBatch}. */
public final class FlushSyncBatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RealtimeReloadBuffer draft;
    public Object result;
    public int label;
    public int offset;
    public final AccountRepository repository;

    public FlushSyncBatchContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume. flushSyncBatch continues with draft and offset kept here.
        this.label |= Integer.MIN_VALUE;
        return repository.flushSyncBatch(this);
    }
}
