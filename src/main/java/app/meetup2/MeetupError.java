/*
 * Four shared error values with German messages: the place is already fixed, the user must sign in
 * again, the meetup is missing or may not be changed, and meetups can be planned at most five
 * hours ahead.
 */
package app.meetup2;

/** Meetup-specific error cases. */
public final class MeetupError extends ErrorCode {
    public static final MeetupError LOCATION_ALREADY_SET =
            new MeetupError("Der Ort steht schon fest.");

    public static final MeetupError RELOGIN_REQUIRED =
            new MeetupError("Bitte melde dich erneut an.");

    public static final MeetupError MEETUP_NOT_FOUND =
            new MeetupError("Dieser Stammtisch wurde nicht gefunden oder du darfst ihn nicht ändern.");

    public static final MeetupError TOO_FAR_AHEAD =
            new MeetupError("Treffen können maximal 5 Stunden im Voraus geplant werden.");

    public MeetupError(String message) {
        super(message);
    }
}
