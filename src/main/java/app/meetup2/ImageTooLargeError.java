/*
 * Error type whose German message says the picked image is too large and asks for another one.
 */
package app.meetup2;

/** A picked image is too large. */
public final class ImageTooLargeError extends ErrorCode {
    public static final int NONE = 0;

    static {
        new ImageTooLargeError("Das Bild ist zu groß. Bitte wähle ein anderes.");
    }

    public ImageTooLargeError(String message) {
        super(message);
    }
}
