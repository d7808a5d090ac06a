package app.meetup2;

/** Suspend state of {@link AccountRepository#updateDetails}. */
public final class UpdateDetailsContinuation extends s4.c_2 {
    public String code;
    public String details;
    public String name;
    public Object result;
    public int label;

    public final AccountRepository repository;

    public UpdateDetailsContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws AppException {
        this.result = obj;
        // Flags a resume; code, details and name keep the call's strings across suspension for
        // updateDetails.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateDetails(null, null, null, this);
    }
}
