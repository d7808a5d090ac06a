/*
 * Holds one third-party component's name, license name and project URL.
 */
package app.meetup2

data class License(
    val name: String,
    val license: String,
    val url: String,
)
