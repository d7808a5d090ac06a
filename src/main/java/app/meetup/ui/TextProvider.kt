/*
 * Declares a contract for types that expose one read-only text value.
 */
package app.meetup.ui

interface TextProvider {
    val text: String
}
