/*
 * Start harness (not a stand-in): runs the app under Robolectric as Android would, with the stand-in API server
 * on loopback. It launches an activity, lets the main looper and the app's background calls run to idle,
 * follows each activity the app starts, and reads or draws the screen reached. Used by AppStart (the README's
 * start command) and by the tests.
 */
package jp.tallevel.start

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.firebase.FirebaseApp
import io.reactivex.plugins.RxJavaPlugins
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.stubs.StubServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

object AppDriver {
    private var server: StubServer? = null

    /** The stand-in API server, started once per JVM on its default port. */
    fun server(): StubServer = server ?: StubServer().start().also { server = it }

    /** The app's background (RxJava) tasks running now, counted so that settle waits for a call not yet at the server. */
    private val backgroundTasks = java.util.concurrent.atomic.AtomicInteger().also { running ->
        RxJavaPlugins.setScheduleHandler { task ->
            Runnable { running.incrementAndGet(); try { task.run() } finally { running.decrementAndGet() } }
        }
    }

    /**
     * Runs the main looper, its delayed tasks up to [step] ahead, and waits for background calls, [rounds] times;
     * then goes on (up to 10 s) while the server is still answering the app or a background task of the app is
     * running, so a slow answer is not missed.
     */
    fun settle(rounds: Int = 40, step: Duration = Duration.ofMillis(250)) {
        fun round() {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(25)
        }
        repeat(rounds) { round() }
        val deadline = System.currentTimeMillis() + 10_000
        // Quiet twice in a row: a result handed to the main looper may start the next call of a chain.
        var quiet = 0
        while (quiet < 2 && System.currentTimeMillis() < deadline) {
            round()
            quiet = if (server?.busy == true || backgroundTasks.get() > 0) 0 else quiet + 1
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper in small steps until [text] shows in [activity]'s window, up to 10 s, then settles: a
     * snackbar's message is read while it shows, before settle's long steps would let it go. True when it showed.
     */
    fun showsSoon(activity: Activity, text: String): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        var shown = false
        while (!shown && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
            shown = text in visibleTexts(activity)
        }
        settle()
        return shown
    }

    private var application: android.app.Application? = null
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Launches [intent]'s activity, then follows the activities the app starts until none is started. */
    fun launch(intent: Intent, maxActivities: Int = 8): Activity {
        server()
        val current = ApplicationProvider.getApplicationContext<android.app.Application>()
        if (application !== current) {
            // Firebase's app starts with each process (its init provider, which Robolectric does not run); the last
            // test's is dropped first.
            FirebaseApp.getApps(current).forEach { it.delete() }
            FirebaseApp.initializeApp(current)
        }
        if (application != null && application !== current) {
            // A new test's application: the app's stored settings, account and coupon singletons still hold the last
            // test's, as they would not on a device where each process starts empty.
            SharedPreferencesManager.getInstance().clearAll()
            AccountManager._instance = null
            CouponViewModel.reset()
            // The shared click guard's last tap time is on the last test's clock, which starts again at zero.
            ClickEventUtils::class.java.getDeclaredField("lastClickedAt").apply { isAccessible = true }.setLong(ClickEventUtils, Long.MIN_VALUE / 2)
            // The last test's screens end as the process would end them, so none stays subscribed to the app's events.
            controllers.forEach { runCatching { it.pause().stop().destroy() } }
            controllers.clear()
            // Compose's main-thread dispatcher lives as long as the JVM: a dispatch it had posted when the last test
            // ended went with that test's main looper, and it would wait for it for good, leaving every later
            // Compose page blank. It posts again for what is queued, as a new process starts with nothing pending.
            val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
                AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(compose, false)
            compose.dispatch(EmptyCoroutineContext, Runnable {})
        }
        application = current
        val activity = start(intent).get()
        settle()
        return follow(activity, maxActivities)
    }

    /** Starts each activity the app has asked for since [current], and returns the last one. */
    fun follow(current: Activity, maxActivities: Int = 8): Activity {
        var activity = current
        repeat(maxActivities) {
            val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
                ?: return activity
            activity = start(next).get()
            settle()
        }
        return activity
    }

    /** The launcher intent of the app, as the home screen sends it. */
    fun launcherIntent(): Intent {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    private fun shown(activity: Activity, name: String): View? =
        activity.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))?.takeIf { it.isShown }

    /** A new user's first launch: the walkthrough paged on to its start page. */
    fun toStartPage(): Activity {
        val walkThrough = launch(launcherIntent())
        repeat(5) {
            if (shown(walkThrough, "startButton") == null) shown(walkThrough, "nextButton")?.performClick()?.also { settle() }
        }
        return walkThrough
    }

    /** A new user's first launch: the walkthrough's pages, then its start button, to the screen reached. */
    fun toMain(): Activity {
        val walkThrough = toStartPage()
        shown(walkThrough, "startButton")!!.performClick()
        settle()
        return follow(walkThrough)
    }

    /** Chooses the app's bar setting, res/raw/[name] (bottom_tabs unless chosen), for the screens it starts from now on. */
    fun tabs(name: String) {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.bottomTabs = app.resources.getIdentifier(name, "raw", app.packageName)
    }

    /** Sets the server's brand pages (contents_setting.brand, from its seed's brand_setting) [on] or off. */
    @Suppress("UNCHECKED_CAST")
    fun brandPages(on: Boolean) {
        val state = server().state
        (state.obj("app_configurations")["contents_setting"] as MutableMap<String, Any?>)["brand"] = state.data["brand_setting"].takeIf { on }
    }

    /** Logs in with [id] and [password] from the side menu's login screen of [main]; the main screen reached. */
    fun logIn(main: Activity, id: String, password: String): Activity {
        val login = sideMenu(main, "ログイン")
        type(login, R.id.idEditText, id)
        type(login, R.id.passwordEditText, password)
        click(login, R.id.registerButton)
        confirm()
        return follow(login)
    }

    fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row or button showing [text] under [root]. */
    fun tapText(root: View, text: String) {
        var view = findText(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /** The navigation button (side menu or up) of [activity]'s toolbar, while it shows one. */
    fun navigationButton(activity: Activity): ImageButton? = activity.requireViewById<Toolbar>(R.id.toolbar).let { bar ->
        (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<ImageButton>().firstOrNull { it.isShown && it.drawable === bar.navigationIcon }
    }

    /** Opens the main screen's side menu by its toolbar button, unless it is open; the labels of its entries. */
    fun sideMenuLabels(main: Activity): List<String> {
        val drawer = main.requireViewById<DrawerLayout>(R.id.drawerLayout)
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            navigationButton(main)!!.performClick()
            frames(main) { drawer.isDrawerOpen(GravityCompat.START) }
        }
        settle()
        return visibleTexts(main)
    }

    /** Taps the side menu entry labelled [label] and follows to the screen it opened. */
    fun sideMenu(main: Activity, label: String): Activity {
        sideMenuLabels(main)
        tapText(main.requireViewById(R.id.sideMenuList), label)
        return follow(main)
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.requireViewById<TextView>(id).text = text
    }

    fun click(activity: Activity, id: Int) {
        activity.requireViewById<View>(id).performClick()
        settle()
    }

    /** Taps the positive button of the alert shown last. */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** The web view shown under [root], if any. */
    fun webView(root: View): WebView? = root.takeIf { it.isShown } as? WebView
        ?: (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /** The VIEW intent of an app-scheme [uri] (a deep link) as the system delivers it to the activity that takes it. */
    fun viewIntent(uri: String): Intent {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setPackage(context.packageName)
        val target = context.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return intent.setClassName(target.packageName, target.name)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<out Activity> {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().also { controllers += it }
    }

    /** Scrolls [list] to its last row, as a user reaching its end does; the rows it gained (a next page loaded). */
    fun rowsAddedAtEnd(list: RecyclerView): Int {
        val countBefore = list.adapter!!.itemCount
        list.scrollToPosition(countBefore - 1)
        settle()
        return list.adapter!!.itemCount - countBefore
    }

    /** The image views under [root] that show a bitmap (an image loaded from the server), directly or as a layer. */
    fun bitmapViews(root: View): List<ImageView> {
        fun bitmap(drawable: Drawable?): Boolean = drawable is BitmapDrawable ||
            drawable is LayerDrawable && (0 until drawable.numberOfLayers).any { bitmap(drawable.getDrawable(it)) }
        return when (root) {
            is ImageView -> listOfNotNull(root.takeIf { bitmap(it.drawable) })
            is ViewGroup -> (0 until root.childCount).flatMap { bitmapViews(root.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /** The visible TextViews (buttons included) with a text of [activity]'s window that take room on it, top to bottom. */
    private fun shownTexts(activity: Activity): List<TextView> {
        val views = mutableListOf<TextView>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank() && view.width > 0 && view.height > 0) views += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return views
    }

    /** The texts of the visible TextViews (buttons included) of [activity]'s window that take room on it, top to bottom. */
    fun visibleTexts(activity: Activity): List<String> = shownTexts(activity).map { it.text.toString() }

    private fun draw(activity: Activity): Bitmap {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /**
     * Draws [activity]'s window frame by frame (16 ms apart, up to 2 s) until [done]: a view that slides as it is drawn,
     * such as the side menu's drawer, moves only with frames, which Robolectric does not draw by itself.
     */
    fun frames(activity: Activity, done: () -> Boolean) {
        repeat(125) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            draw(activity)
        }
    }

    /**
     * The texts of [activity]'s window that are hard to read: contrast below 3:1 (WCAG's least, for large text)
     * between the text's colour and the solid colour behind it, the nearest background of the text or its parents.
     */
    fun unreadableTexts(activity: Activity): List<String> {
        fun behind(view: View?): Int {
            val background = view?.background
            val solid = view?.backgroundTintList?.takeIf { background != null }?.getColorForState(view.drawableState, 0)
                ?: (background as? ColorDrawable)?.color
                ?: (background as? MaterialShapeDrawable)?.fillColor?.getColorForState(view.drawableState, 0)
            return if (view == null) Color.WHITE else solid?.takeIf { Color.alpha(it) == 255 } ?: behind(view.parent as? View)
        }
        fun contrast(a: Int, b: Int): Double {
            val (light, dark) = listOf(Color.luminance(a) + 0.05, Color.luminance(b) + 0.05).sortedDescending()
            return light / dark
        }
        return shownTexts(activity).filter { contrast(it.currentTextColor, behind(it)) < 3 }.map { it.text.toString() }
    }

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val bitmap = draw(activity)
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
