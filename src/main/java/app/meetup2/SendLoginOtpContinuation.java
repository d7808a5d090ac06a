package app.meetup2;

/** Suspend state of {@link AccountRepository#sendLoginOtp}. */
public final class SendLoginOtpContinuation extends s4.c_2 {
    public Object result;
    public int label;

    public final AccountRepository repository;

    public SendLoginOtpContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so sendLoginOtp reuses this object instead of creating a
        // new one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendLoginOtp(null, this);
    }
}
