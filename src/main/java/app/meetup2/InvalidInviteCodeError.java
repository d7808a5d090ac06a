package app.meetup2;

/**
 * Shown when an invite code is invalid.
 */
public final class InvalidInviteCodeError extends ErrorCode {
    /**
     * Distinct from InviteCodeExpiredError, which covers expired codes.
     */
    public static final InvalidInviteCodeError INSTANCE = new InvalidInviteCodeError("Ungültiger Einladungscode. Bitte überprüfe den Code.");

    public InvalidInviteCodeError(String message) {
        super(message);
    }
}
