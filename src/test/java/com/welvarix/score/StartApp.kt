/*
 * Launches MainActivity once under Robolectric, renders its window to a PNG and prints every text
 * in its semantics tree. It asserts nothing; it is only a quick look at the start screen.
 */
package com.welvarix.score

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric, its host here: `mvn -B test -Dtest=StartApp`. MainActivity is
 * launched as a user would, what it shows is saved to target/start.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    @get:Rule(order = 0) val fresh = FreshApplicationRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        // Waits until composition has produced at least one text, so the capture does not show an
        // empty window.
        rule.waitUntil(10_000) { texts(rule.onRoot().fetchSemanticsNode()).isNotEmpty() }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing the decor view into a bitmap gives real pixels only in NATIVE graphics mode. The
        // w400dp-h800dp qualifier fixes the window size.
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("MainActivity shows (saved as target/start.png):")
        texts(rule.onRoot().fetchSemanticsNode()).forEach { println("  $it") }
    }

    /**
     * Collects texts depth-first: a node's own Text values come before its children's, and
     * children keep their order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
