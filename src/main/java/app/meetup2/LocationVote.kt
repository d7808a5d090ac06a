/*
 * Pairs a user id with the id of the option that user chose.
 */
package app.meetup2

data class LocationVote(val userID: String, val optionID: String)
