/*
 * Single shared error saying the profile picture could not be removed and asking the user to try
 * again.
 */
package app.meetup2;

/** Removing the profile picture failed. */
public final class ProfilePictureRemoveError extends ErrorCode {
    public static final ProfilePictureRemoveError INSTANCE = new ProfilePictureRemoveError("Das Profilbild konnte nicht entfernt werden. Bitte versuche es noch einmal.");

    public ProfilePictureRemoveError(String message) {
        super(message);
    }
}
