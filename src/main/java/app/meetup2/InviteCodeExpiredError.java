package app.meetup2;

/**
 * Shown when an invite code has expired — distinct from one that was
 * simply mistyped.
 */
public final class InviteCodeExpiredError extends ErrorCode {
    /**
     * Kept separate from InvalidInviteCodeError so an expired code gets its own message.
     */
    public static final InviteCodeExpiredError INSTANCE = new InviteCodeExpiredError("Dieser Einladungscode ist abgelaufen.");

    public InviteCodeExpiredError(String message) {
        super(message);
    }
}
