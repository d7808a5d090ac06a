package app.meetup2;

/**
 * Shown when sign-in is rejected because the e-mail address or
 * password is wrong.
 */
public final class InvalidCredentialsError extends ErrorCode {
    /**
     * One message covers both a wrong e-mail address and a wrong password.
     */
    public static final InvalidCredentialsError INSTANCE = new InvalidCredentialsError("E-Mail-Adresse oder Passwort stimmen nicht.");

    public InvalidCredentialsError(String message) {
        super(message);
    }
}
