/*
 * The README's start command (not a test): `mvn -B -q test -Dtest=AppStart [-Dstart.uri=mammut://...]`.
 * Launches the app's launcher activity (or delivers a VIEW intent of the given URI, a deep link) under
 * Robolectric with the stand-in API server, runs it to idle, prints the visible texts of the screen reached
 * and writes a PNG of it to start-screen.png (or -Dstart.png=FILE).
 */
package jp.tallevel.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val uri = System.getProperty("start.uri")?.takeIf { it.isNotBlank() }
        val activity = AppDriver.launch(if (uri == null) AppDriver.launcherIntent() else AppDriver.viewIntent(uri))
        val png = File(System.getProperty("start.png") ?: "start-screen.png")
        AppDriver.screenshot(activity, png)
        println("== screen: ${activity.javaClass.name}")
        AppDriver.visibleTexts(activity).forEach { println(it) }
        println("== screenshot: ${png.absolutePath}")
    }
}
