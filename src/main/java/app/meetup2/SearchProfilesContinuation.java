/*
 * Resume state for searchProfiles, holding result and label for the repository it calls back.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#searchProfiles}. */
public final class SearchProfilesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public SearchProfilesContinuation(AccountRepository repository,
                                      kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, and result and label are already updated when searchProfiles
        // gets this object.
        return repository.searchProfiles(null, this);
    }
}
