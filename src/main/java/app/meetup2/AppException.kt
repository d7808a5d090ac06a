package app.meetup2

/** An app error with its user-facing code; ErrorMapper passes it through unchanged. */
class AppException(val error: ErrorCode) : Exception(error.message)
