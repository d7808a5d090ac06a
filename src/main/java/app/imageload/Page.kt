/*
 * Holds one page's vector icon, title and body text as plain values.
 */
package app.imageload

data class Page(
    val icon: androidx.compose.ui.graphics.vector.ImageVector,
    val title: String,
    val text: String,
)
