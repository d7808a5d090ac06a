/*
 * Turns a string into a QR code image on a white, rounded, shadowed card. The bitmap is remembered
 * per content, so recompositions with the same text reuse it; alpha fades only the code, not the
 * card.
 */
package app.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/* The invite's QR code (moved here from AvailabilityScreensKt.kt, which is left out of the build). */

@Composable
fun showQrCode(content: String, modifier: Modifier, alpha: Float) {
    // Encodes the content as a 512×512 QR bitmap with a one-module margin.
    val qrImage = remember(content) {
        // zxing makes the matrix larger than 512 when the content needs more modules, and encode
        // throws when the content fits no QR version.
        val matrix = QRCodeWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            512,
            512,
            mapOf(EncodeHintType.MARGIN to 1),
        )
        // The bitmap takes the matrix's own dimensions rather than assuming 512.
        Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
            // Copies the matrix module by module, set bits black and clear ones white; at 512
            // square that is 262,144 setPixel calls, run only when content changes.
            for (x in 0 until matrix.width) {
                for (y in 0 until matrix.height) {
                    setPixel(x, y, if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
                }
            }
        }.asImageBitmap()
    }
    // The shadow comes before clip so the clip does not cut it off; the 16 dp padding adds white
    // room around the code.
    Box(
        modifier = modifier
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(18.dp),
                ambientColor = Color.Black.copy(alpha = 0.12f),
                spotColor = Color.Black.copy(alpha = 0.12f),
            )
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .padding(16.dp),
    ) {
        Image(qrImage, "QR-Code der Einladung", modifier = Modifier.fillMaxSize(), alpha = alpha)
    }
}
