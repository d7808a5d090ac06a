package app.meetup2;

/** The server refused the action for this user (key not_authorized). */
public final class NotAuthorizedError extends ErrorCode {
    public static final NotAuthorizedError INSTANCE = new NotAuthorizedError("Dazu bist du nicht berechtigt.");

    public NotAuthorizedError(String message) {
        super(message);
    }
}
