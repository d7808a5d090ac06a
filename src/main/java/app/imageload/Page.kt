package app.imageload

/**
 * A data class, so equality and hashCode compare icon, title and text.
 */
data class Page(
    val icon: r0.f_2,
    val title: String,
    val text: String,
)
