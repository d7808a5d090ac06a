package app.meetup2

/** What an invite code leads to; raw is the preview's status value. */
enum class InviteStatus(val raw: String) {
    VALID("valid"),
    INVALID("invalid"),
    EXPIRED("expired"),
    JOINED("joined"),
    MEMBER("member"),
    BLOCKED("blocked"),
    ERROR("error"),
    RATE_LIMITED("rate_limited"),
    PENDING("pending"),
}
