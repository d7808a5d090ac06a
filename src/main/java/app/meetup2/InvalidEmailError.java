package app.meetup2;

/**
 * Shown when an e-mail address is not a valid address at all.
 */
public final class InvalidEmailError extends ErrorCode {
    /**
     * Shared instance for malformed addresses, with a fixed German message.
     */
    public static final InvalidEmailError INSTANCE = new InvalidEmailError("Diese E-Mail-Adresse ist ungültig.");

    public InvalidEmailError(String message) {
        super(message);
    }
}
