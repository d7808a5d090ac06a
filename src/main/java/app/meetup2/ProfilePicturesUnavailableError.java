/*
 * Single shared error saying profile pictures are unavailable right now and asking the user to try
 * again later.
 */
package app.meetup2;

/**
 * Profile pictures are currently unavailable.
 */
public final class ProfilePicturesUnavailableError extends ErrorCode {
    public static final ProfilePicturesUnavailableError INSTANCE =
            new ProfilePicturesUnavailableError("Profilbilder sind gerade nicht verfügbar. Bitte versuche es später noch einmal.");

    public ProfilePicturesUnavailableError(String message) {
        super(message);
    }
}
