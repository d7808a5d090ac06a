package app.meetup2;

/** Suspend state of {@link AccountRepository#refreshSession}. */
public final class RefreshSessionContinuation extends s4.c_2 {
    public boolean flag;
    public Object result;
    public int label;

    public final AccountRepository repository;

    public RefreshSessionContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume. refreshSession is static, so the repository is passed explicitly along
        // with this state object.
        this.label |= Integer.MIN_VALUE;
        return AccountRepository.refreshSession(this.repository, this);
    }
}
