/*
 * Base for the app's error objects: each carries a user-facing message, and subclasses expose
 * shared instances instead of being built per error. A static table maps thirteen server error
 * keys to those instances; for example, "meetup_ended" resolves to MeetupPastError.INSTANCE.
 * from(Exception) hands an exception to ErrorMapper.INSTANCE to convert it into one of them.
 */
package app.meetup2;

public abstract class ErrorCode {
    /**
     * The same ErrorMapper singleton that from(Exception) calls, exposed under the name Companion.
     */
    public static final ErrorMapper Companion = ErrorMapper.INSTANCE;
    /**
     * Built once from the pairs below. All thirteen keys are distinct, so no entry overwrites
     * another. Several keys share naming with different errors, e.g. "series_not_found" yields
     * MeetupError.MEETUP_NOT_FOUND.
     */
    public static final java.util.Map<String, ErrorCode> errorsByKey;
    public final String message;

    static {
        // Server error keys mapped to their error objects.
        @SuppressWarnings("unchecked")
        kotlin.Pair<String, ErrorCode>[] pairs = new kotlin.Pair[13];
        pairs[0] = new kotlin.Pair<>("invalid_invite_code", InvalidInviteCodeError.INSTANCE);
        pairs[1] = new kotlin.Pair<>("expired_invite_code", InviteCodeExpiredError.INSTANCE);
        pairs[2] = new kotlin.Pair<>("already_in_circle", AlreadyMemberError.INSTANCE);
        pairs[3] = new kotlin.Pair<>("circle_not_found", CircleNotFoundError.INSTANCE);
        pairs[4] = new kotlin.Pair<>("meetup_not_found", MeetupGoneError.INSTANCE);
        pairs[5] = new kotlin.Pair<>("meetup_not_joinable", MeetupFullError.INSTANCE);
        pairs[6] = new kotlin.Pair<>("meetup_ended", MeetupPastError.INSTANCE);
        pairs[7] = new kotlin.Pair<>("start_time_too_far", MeetupError.TOO_FAR_AHEAD);
        pairs[8] = new kotlin.Pair<>("not_authenticated", MeetupError.RELOGIN_REQUIRED);
        pairs[9] = new kotlin.Pair<>("not_authorized", NotAuthorizedError.INSTANCE);
        pairs[10] = new kotlin.Pair<>("invalid_location_options", TooFewLocationsError.INSTANCE);
        pairs[11] = new kotlin.Pair<>("location_poll_closed", MeetupError.LOCATION_ALREADY_SET);
        pairs[12] = new kotlin.Pair<>("series_not_found", MeetupError.MEETUP_NOT_FOUND);
        errorsByKey = kotlin.collections.MapsKt.mapOf(pairs);
    }

    public static ErrorCode from(Exception e) {
        return ErrorMapper.INSTANCE.mapToError(e);
    }

    public ErrorCode(String str) {
        this.message = str;
    }
}
