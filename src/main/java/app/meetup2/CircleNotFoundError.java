package app.meetup2;

/**
 * Shown when the chosen circle could not be found.
 */
public final class CircleNotFoundError extends ErrorCode {
    /**
     * Single shared instance with a fixed German message.
     */
    public static final CircleNotFoundError INSTANCE = new CircleNotFoundError("Der gewählte Kreis konnte nicht gefunden werden.");

    public CircleNotFoundError(String message) {
        super(message);
    }
}
