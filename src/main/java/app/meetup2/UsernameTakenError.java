package app.meetup2;

/**
 * Shown when the proposed username is already taken.
 */
public final class UsernameTakenError extends ErrorCode {
    /**
     * Single shared instance carrying the fixed German message.
     */
    public static final UsernameTakenError INSTANCE = new UsernameTakenError("Dieser Nutzername ist schon vergeben.");

    public UsernameTakenError(String message) {
        super(message);
    }
}
