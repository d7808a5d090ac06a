package app.meetup2;

/**
 * Shown when nobody can join the meetup right now.
 */
public final class MeetupFullError extends ErrorCode {
    /**
     * Shared instance for when the meetup accepts no one right now.
     */
    public static final MeetupFullError INSTANCE = new MeetupFullError("Diesem Treffen kann gerade niemand beitreten.");

    public MeetupFullError(String message) {
        super(message);
    }
}
