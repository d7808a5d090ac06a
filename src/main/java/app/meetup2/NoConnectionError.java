/*
 * Single shared error telling the user there is no internet connection and to try again shortly.
 */
package app.meetup2;

/** No internet connection. */
public final class NoConnectionError extends ErrorCode {
    public static final NoConnectionError INSTANCE = new NoConnectionError("Keine Internetverbindung. Bitte versuche es gleich noch einmal.");

    public NoConnectionError(String message) {
        super(message);
    }
}
