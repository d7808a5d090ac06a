package app.meetup2

/** Outcome of an operation whose error is shown instead of thrown. */
sealed class Result

/** The callers read the payload as value, data or circle. */
data class Success(val value: Any?) : Result() {
    val data: Any? get() = value
    val circle: Any? get() = value
}
