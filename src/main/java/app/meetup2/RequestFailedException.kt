/*
 * An ErrorCode whose message wraps the given detail in a German failure sentence.
 */
package app.meetup2

class RequestFailedException(detail: String) : ErrorCode("Das hat nicht geklappt ($detail).")
