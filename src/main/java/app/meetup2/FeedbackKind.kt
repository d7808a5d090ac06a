package app.meetup2

/** What a feedback message is: a bug report or an idea; [key] is its server value (p_kind). */
enum class FeedbackKind(val key: String, val label: String) {
    BUG("bug", "Fehler"),
    IDEA("idea", "Idee");

    companion object {
        /** The longest message the feedback form takes. */
        const val MAX_LENGTH = 2000
    }
}
