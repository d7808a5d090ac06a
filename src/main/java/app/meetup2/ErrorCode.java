package app.meetup2;

public abstract class ErrorCode {
    public static final ErrorMapper Companion = new ErrorMapper();
    public static final Object errorsByKey;
    public final String message;

    static {
        // Server error keys mapped to their error objects.
        m4.j_2[] pairs = new m4.j_2[13];
        // The array holds exactly 13 pairs. Adding a key needs the length raised, or the store
        // throws ArrayIndexOutOfBoundsException.
        pairs[0] = new m4.j_2("invalid_invite_code", InvalidInviteCodeError.INSTANCE);
        pairs[1] = new m4.j_2("expired_invite_code", InviteCodeExpiredError.INSTANCE);
        pairs[2] = new m4.j_2("already_in_circle", AlreadyMemberError.INSTANCE);
        pairs[3] = new m4.j_2("circle_not_found", CircleNotFoundError.INSTANCE);
        pairs[4] = new m4.j_2("meetup_not_found", MeetupGoneError.INSTANCE);
        pairs[5] = new m4.j_2("meetup_not_joinable", MeetupFullError.INSTANCE);
        pairs[6] = new m4.j_2("meetup_ended", MeetupPastError.INSTANCE);
        // Some keys resolve to MeetupError constants instead of a dedicated singleton. For
        // example, series_not_found gives MEETUP_NOT_FOUND.
        pairs[7] = new m4.j_2("start_time_too_far", MeetupError.TOO_FAR_AHEAD);
        pairs[8] = new m4.j_2("not_authenticated", MeetupError.RELOGIN_REQUIRED);
        pairs[9] = new m4.j_2("not_authorized", NotAuthorizedError.INSTANCE);
        pairs[10] = new m4.j_2("invalid_location_options", TooFewLocationsError.INSTANCE);
        pairs[11] = new m4.j_2("location_poll_closed", MeetupError.LOCATION_ALREADY_SET);
        pairs[12] = new m4.j_2("series_not_found", MeetupError.MEETUP_NOT_FOUND);
        errorsByKey = n4.x_2.f(pairs);
    }

    public ErrorCode(String str) {
        this.message = str;
    }
}
