/*
 * Shared ErrorCode instance whose German message says the code is wrong or expired and suggests
 * requesting a new one.
 */
package app.meetup2;

public final class InvalidCodeError extends ErrorCode {
    public static final InvalidCodeError INSTANCE = new InvalidCodeError("Der Code ist falsch oder abgelaufen. Fordere bei Bedarf einen neuen an.");

    public InvalidCodeError(String str) {
        super(str);
    }
}
