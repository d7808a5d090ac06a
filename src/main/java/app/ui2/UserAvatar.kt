package app.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.ImageCache
import app.theme.DisplayFontFamily
import app.theme.LocalAppColors
import app.theme.userColor
import com.lansania.einglas.data.User

@Composable
fun showUserAvatar(user: User, size: Float, image: ImageBitmap? = null) {
    val tint = userColor(user.avatarColor)
    val density = LocalDensity.current
    // Font scale is clamped to 1–1.6, so avatars grow with large text but never shrink below the
    // requested size. Example: size 40 at font scale 1.3 gives 52 dp.
    val scaledSize = density.fontScale.coerceIn(1f, 1.6f) * size
    // Cached avatars exist in 128, 256 and 512 px variants.
    val pixels = density.density * scaledSize
    // Picks the smallest cached variant at least as large as the drawn size, capped at 512.
    // Example: 52 dp at density 3.0 is 156 px, so the 256 bucket is used.
    val bucket = if (pixels <= 128f) 128 else if (pixels <= 256f) 256 else 512
    val avatar = user.avatarRef
    val cached = if (avatar != null) {
        // The cache key combines avatar id and bucket, so each resolution is cached separately.
        (ImageCache.bitmapCache["${avatar.cacheKey}@$bucket"] as? Bitmap)?.asImageBitmap()
    } else {
        null
    }
    // Starts from the synchronous cache hit, so a cached avatar shows on the first frame. It
    // reloads whenever avatar, bucket or image change. It loads only when no explicit image was
    // passed; an explicit image, no avatar or a null load result empties it.
    val loaded by produceState(cached, avatar, bucket, image) {
        LoadBitmapSuspend(image, avatar, bucket)(this)
    }
    // An explicitly passed image always wins over the cached or loaded avatar.
    val shown = image ?: loaded

    Box(
        modifier = Modifier
            .size(scaledSize.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.background)
            .then(if (shown == null) Modifier.background(tint.copy(alpha = 0.2f)) else Modifier)
            .border(2.dp, LocalAppColors.current.highlightEnd, CircleShape)
            .semantics { contentDescription = user.name },
        contentAlignment = Alignment.Center,
    ) {
        if (shown != null) {
            Image(
                shown,
                null,
                modifier = Modifier.matchParentSize().clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Blank words from repeated spaces are dropped first. Two or more words give the first
            // letters of the first two words ("Anna Maria Schmidt" → "AM"). One word gives its
            // first two letters. A blank name gives "??".
            val parts = user.name.split(" ").filter { it.isNotEmpty() }
            val initials = when {
                parts.size >= 2 -> (parts[0].take(1) + parts[1].take(1)).uppercase()
                parts.size == 1 -> parts[0].take(2).uppercase()
                else -> "??"
            }
            Text(
                text = initials,
                color = tint,
                fontSize = (0.38f * size).sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = DisplayFontFamily,
            )
        }
    }
}
