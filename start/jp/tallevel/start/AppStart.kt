/*
 * The README's start command (not a test): `mvn -B -q test -Dtest=AppStart [-Dstart.uri=mammut://...]`.
 * Launches the app's launcher activity under Robolectric with the stand-in API server; with any option, runs a
 * new user's first launch to the main screen instead, then logs in (start.login=ID:PASSWORD), taps the bottom
 * tab titled start.tab and delivers a VIEW intent of start.uri (a deep link); start.tabs=NAME chooses the bar
 * setting res/raw/NAME (and the server's brand pages). Runs it to idle, prints the visible texts of the screen
 * reached (and the page of a web view shown) and writes a PNG of it to start-screen.png (or -Dstart.png=FILE).
 */
package jp.tallevel.start

import jp.tallevel.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // Each of the four options is null unless it is set and not blank, so an empty
        // -Dstart.uri= counts as absent.
        val (uri, login, tabs, tab) = listOf("uri", "login", "tabs", "tab").map { System.getProperty("start.$it")?.takeIf(String::isNotBlank) }
        tabs?.let { AppDriver.tabs(it); AppDriver.brandPages(true) }
        // The plain launcher screen is used only when no option is given; any single option, even
        // start.tab alone, first runs the new user's path to the main screen.
        var activity = if (listOf(uri, login, tabs, tab).all { it == null }) AppDriver.launch(AppDriver.launcherIntent()) else AppDriver.toMain()
        // The value is split at its first colon: "u1:a:b" logs in u1 with password "a:b", and a
        // value with no colon is used whole as both the ID and the password.
        login?.let { activity = AppDriver.logIn(activity, it.substringBefore(':'), it.substringAfter(':')) }
        tab?.let { AppDriver.tapText(activity.requireViewById(R.id.bottomNavigation), it) }
        // The deep link comes last and its activity replaces the current one, so the texts and
        // screenshot below show where it leads.
        uri?.let { activity = AppDriver.launch(AppDriver.viewIntent(it)) }
        val png = File(System.getProperty("start.png") ?: "start-screen.png")
        AppDriver.screenshot(activity, png)
        println("== screen: ${activity.javaClass.name}")
        AppDriver.visibleTexts(activity).forEach { println(it) }
        AppDriver.webView(activity.window.decorView)?.let { println("== web view: ${shadowOf(it).lastLoadedUrl}") }
        println("== screenshot: ${png.absolutePath}")
    }
}
