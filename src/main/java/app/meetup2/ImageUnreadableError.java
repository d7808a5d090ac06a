package app.meetup2;

/** A picked image could not be read. */
public final class ImageUnreadableError extends ErrorCode {
    public static final int NONE = 0;

    static {
        // Constructed once during class initialisation; the instance is not stored.
        new ImageUnreadableError("Dieses Bild konnte nicht gelesen werden. Bitte wähle ein anderes.");
    }

    public ImageUnreadableError(String message) {
        super(message);
    }
}
