package app.meetup2;

/** Shown when the meetup no longer exists. */
public final class MeetupGoneError extends ErrorCode {
    /**
     * Shared instance for a meetup that no longer exists.
     */
    public static final MeetupGoneError INSTANCE = new MeetupGoneError("Das Treffen existiert nicht mehr.");

    public MeetupGoneError(String message) {
        super(message);
    }
}
