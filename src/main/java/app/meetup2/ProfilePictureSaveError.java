/*
 * Single shared error saying the profile picture could not be saved, with a request to try again.
 */
package app.meetup2;

/** Saving the profile picture failed. */
public final class ProfilePictureSaveError extends ErrorCode {
    public static final ProfilePictureSaveError INSTANCE = new ProfilePictureSaveError("Das Profilbild konnte nicht gespeichert werden. Bitte versuche es noch einmal.");

    public ProfilePictureSaveError(String message) {
        super(message);
    }
}
