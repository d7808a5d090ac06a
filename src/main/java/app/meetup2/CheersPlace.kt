/*
 * Holds a place as an area plus an optional exact location.
 */
package app.meetup2

data class CheersPlace(val area: String, val exact: String?)
