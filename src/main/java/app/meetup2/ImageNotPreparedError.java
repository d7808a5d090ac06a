package app.meetup2;

/** A picked image could not be prepared. */
public final class ImageNotPreparedError extends ErrorCode {
    public static final int NONE = 0;

    static {
        // Builds one instance when the class loads; no reference is kept.
        new ImageNotPreparedError("Das Bild konnte nicht vorbereitet werden. Bitte versuche es noch einmal.");
    }

    public ImageNotPreparedError(String message) {
        super(message);
    }
}
