package app.meetup2

/** Where the app stands with the sign-in; the gate in the UI follows it. */
enum class AuthState { LOADING, SIGNED_OUT, SIGNED_IN, NO_CONNECTION }

typealias AuthStatus = AuthState
