package app.meetup2;

/**
 * Shown when a user tries to join a circle they are already a member of.
 */
public final class AlreadyMemberError extends ErrorCode {
    /**
     * Single shared instance; the German message is shown to the user.
     */
    public static final AlreadyMemberError INSTANCE = new AlreadyMemberError("Du bist bereits Mitglied in diesem Kreis.");

    public AlreadyMemberError(String message) {
        super(message);
    }
}
