package com.lansania.einglas

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import app.meetup2.AuthState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (tools/start.sh): launches MainActivity in Robolectric against the stand-in,
 * prints the texts of the screen it shows and saves a screenshot. Not a test: its name is outside
 * surefire's patterns, so `mvn test` leaves it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h820dp")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitUntil(15_000) { rule.activity.repository.getSessionState() != AuthState.LOADING }
        rule.waitForIdle()
        val file = File(System.getProperty("start.screenshot", "target/start.png"))
        file.parentFile?.mkdirs()
        file.outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = screenTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).filter { it.isNotBlank() }
        val report = "Screen texts:\n" + texts.joinToString("") { "  $it\n" } + "Screenshot: ${file.absolutePath}\n"
        File(file.path.removeSuffix(".png") + ".txt").writeText(report)
        print(report)
    }

    private fun screenTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { screenTexts(it) }
}
