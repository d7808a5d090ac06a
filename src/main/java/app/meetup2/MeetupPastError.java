package app.meetup2;

/**
 * Shown when an action targets a meetup that is already over.
 */
public final class MeetupPastError extends ErrorCode {
    /**
     * Single shared instance for actions on a meetup that is already over.
     */
    public static final MeetupPastError INSTANCE = new MeetupPastError("Dieses Treffen ist schon vorbei.");

    public MeetupPastError(String message) {
        super(message);
    }
}
