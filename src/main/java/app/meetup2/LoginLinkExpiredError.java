package app.meetup2;

/** The emailed login link has expired or was requested on another
 *  device; the user is asked to enter the code from the e-mail instead. */
public final class LoginLinkExpiredError extends ErrorCode {
    /**
     * The message points the user to the e-mailed code as a fallback when the link cannot be used.
     */
    public static final LoginLinkExpiredError INSTANCE = new LoginLinkExpiredError(
            "Der Anmeldelink ist abgelaufen oder wurde auf einem anderen Gerät angefordert. " +
            "Gib stattdessen den Code aus der E-Mail ein."
    );

    public LoginLinkExpiredError(String message) {
        super(message);
    }
}
