/*
 * A Result subtype holding a single ErrorCode, compared by value.
 */
package app.meetup2

data class Failure(val error: ErrorCode) : Result()
