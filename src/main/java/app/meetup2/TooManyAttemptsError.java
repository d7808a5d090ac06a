/*
 * Shared ErrorCode instance whose German message reports too many attempts in a short time and
 * asks the user to wait a few minutes.
 */
package app.meetup2;

public final class TooManyAttemptsError extends ErrorCode {
    public static final TooManyAttemptsError INSTANCE = new TooManyAttemptsError("Zu viele Versuche in kurzer Zeit. Bitte warte ein paar Minuten.");

    public TooManyAttemptsError(String str) {
        super(str);
    }
}
