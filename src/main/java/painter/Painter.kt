package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {
    private var colorFilter: ColorFilter? = null
    private var alpha: Float = 1.0f
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * To be overridden to draw your content.
     */
    protected abstract fun DrawScope.onDraw()

    /**
     * Specifies the size of this painter's content.
     */
    abstract val intrinsicSize: Size

    // Called when the alpha passed to draw changes.
    protected abstract fun applyAlpha(alpha: Float)

    // Called when the ColorFilter passed to draw changes.
    protected abstract fun applyColorFilter(colorFilter: ColorFilter?)

    /** Draws the content at [size], inset within this scope; nothing is drawn when it would not be visible. */
    fun DrawScope.draw(size: Size, alpha: Float, colorFilter: ColorFilter?) {
        // The apply callbacks fire only when a value differs from the one last passed. Starting at
        // 1.0 and null means a first draw with those values never calls them.
        if (this@Painter.alpha != alpha) {
            applyAlpha(alpha)
            this@Painter.alpha = alpha
        }
        if (this@Painter.colorFilter != colorFilter) {
            applyColorFilter(colorFilter)
            this@Painter.colorFilter = colorFilter
        }
        val direction = this.layoutDirection
        if (this@Painter.layoutDirection != direction) {
            this@Painter.layoutDirection = direction
        }
        // The inset is taken only from the right and bottom, so the content is pinned top-left.
        // For example, a 100x80 scope with a 60x40 size gives insets of 40 and 40.
        inset(
            left = 0.0f,
            top = 0.0f,
            right = this.size.width - size.width,
            bottom = this.size.height - size.height,
        ) {
            // Zero alpha or an empty size skips onDraw.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                onDraw()
            }
        }
    }
}
