/*
 * Hosts a cassette page: the launching intent carries the layout id plus optional group,
 * push-layout and back-button extras, and createFragment turns them into a
 * CassettePageContainerFragment inside R.id.content. setupViews rebuilds the toolbar with a single
 * tagged close or back button whose touch area is enlarged and whose visibility follows the action
 * bar's home-as-up flag. Back presses, from the hardware key and from toolbar navigation, first
 * let a web-view fragment step back through its own history. Scan results go to the side-menu
 * locator and are then forwarded to every fragment.
 */
package jp.tallevel.cassette.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.KeyEvent
import android.view.TouchDelegate
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.container.CassettePageContainerFragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityCassetteBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.MGReWebViewViewInterface

class CassetteActivity : FragmentContainerActivity<ActivityCassetteBinding>() {

    override val viewResourceId: Int
        get() = R.layout.activity_cassette

    override val containerViewResourceId: Int
        get() = R.id.content

    /**
     * Receives barcode and QR scan results in onActivityResult; defaults to the application's
     * side-menu locator.
     */
    var sideMenuServiceLocator: SideMenuServiceLocator = MGReBaseApplication.instance.sideMenuLocator

    private val repository = CassetteLayoutRepository

    companion object {
        private const val TAG_CLOSE_BUTTON = "CLOSE_BUTTON"

        private const val KEY_LAYOUT_ID = "KEY_LAYOUT_ID"
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_PUSH_LAYOUT_ID = "KEY_PUSH_LAYOUT_ID"
        private const val KEY_MUST_SHOW_BACK_BUTTON = "KEY_MUST_SHOW_BACK_BUTTON"

        /**
         * Absent optional ids are left out of the extras rather than stored, so the getters below
         * can tell them apart from real values; the back-button flag is always written.
         */
        fun createIntent(
            layoutId: Long,
            groupId: Long? = null,
            pushLayoutId: Long? = null,
            mustShowBackButton: Boolean = false,
        ): Intent {
            return Intent(MGReBaseApplication.appContext, CassetteActivity::class.java).apply {
                putExtra(KEY_LAYOUT_ID, layoutId)
                groupId?.let { putExtra(KEY_GROUP_ID, it) }
                pushLayoutId?.let { putExtra(KEY_PUSH_LAYOUT_ID, it) }
                putExtra(KEY_MUST_SHOW_BACK_BUTTON, mustShowBackButton)
            }
        }

        private fun getLayoutId(intent: Intent): Long {
            // -Long.MAX_VALUE is the sentinel for a missing extra, so an intent that really
            // carries that value is treated as having none, and createFragment then fails with
            // this exception.
            val layoutId = intent.getLongExtra(KEY_LAYOUT_ID, -Long.MAX_VALUE)
            return if (layoutId == -Long.MAX_VALUE) {
                throw IllegalArgumentException("layoutId is required")
            } else {
                layoutId
            }
        }

        private fun getGroupId(intent: Intent): Long? {
            // Same sentinel rule as getLayoutId, but absence maps to null instead of an exception.
            val groupid = intent.getLongExtra(KEY_GROUP_ID, -Long.MAX_VALUE)
            return if (groupid == -Long.MAX_VALUE) null else groupid
        }

        private fun getPushLayoutId(intent: Intent): Long? {
            val pushLayoutId = intent.getLongExtra(KEY_PUSH_LAYOUT_ID, -Long.MAX_VALUE)
            return if (pushLayoutId == -Long.MAX_VALUE) null else pushLayoutId
        }

        private fun mustShowBackButton(intent: Intent): Boolean {
            return intent.getBooleanExtra(KEY_MUST_SHOW_BACK_BUTTON, false)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // 17664: バーコード読み取り, 17665: QR読み取り
        if ((requestCode == 17664 || requestCode == 17665)
            && resultCode == Activity.RESULT_OK
        ) {

            val scanResult = ScanActivity.getResultStringFromIntent(data)
            if (scanResult != null) {
                when (requestCode) {
                    17664 -> sideMenuServiceLocator.onBarcodeDetected(this, scanResult)
                    17665 -> sideMenuServiceLocator.onQrDetected(this, scanResult)
                }
            }
        }

        // Every result, including scan results already handled above and cancelled ones, is passed
        // on to all attached fragments.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createFragment(): Fragment {
        val layoutId = getLayoutId(intent)
        val groupId = getGroupId(intent)
        val pushLayoutId = getPushLayoutId(intent)
        // Clears the repository's live data held for this layout id before the new container
        // fragment is created.
        repository.clearLayoutLiveData(layoutId)
        return CassettePageContainerFragment.newInstance(layoutId, groupId, pushLayoutId)
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {

        val fragment = supportFragmentManager.findFragmentById(containerViewResourceId)
        when {
            // When the container shows a web view, the back key first navigates its history; if
            // goBack reports that it moved, the method returns false without passing the key to
            // super.
            keyCode == KeyEvent.KEYCODE_BACK && fragment is MGReWebViewViewInterface -> {
                return if (fragment.goBack()) {
                    false
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }

            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun setupViews() {
        title = null
        val mustShowBackButton = mustShowBackButton(intent)
        val resId = if (mustShowBackButton) {
            R.layout.back_button_layout
        } else {
            R.layout.close_button_layout
        }

        // The layout chosen by the back-button flag is inflated without attaching and added to the
        // toolbar below; either variant just finishes the activity on click.
        val closeButton = layoutInflater.inflate(resId, binding.toolbar, false).apply closeButton@{
            tag = TAG_CLOSE_BUTTON
            setOnDebounceClickListener {
                finish()
            }
            // The nested posts delay reading the hit rect until queued layout work has run, since
            // bounds read before layout may still be empty.
            post {
                (parent as View).apply {
                    post {
                        Rect().let {
                            this@closeButton.getHitRect(it)
                            // Negative insets grow the rect by 24 pixels on each side; e.g. a
                            // 48×48 button gets a 96×96 touch area in its parent.
                            it.inset(-24, -24)

                            // The delegate is set on the parent and replaces any delegate it
                            // already had, so the parent holds only this one enlarged target.
                            touchDelegate = TouchDelegate(it, this@closeButton)
                        }
                    }
                }
            }
        }

        // Toolbar上のボタン群に以下の処理を行う
        // 
        // 1. 前の画面に戻るボタン（＝onBackPressed に近い処理）を追加
        // 2. 前の画面に戻るボタンが配置されている "tag == TAG_CLOSE_BUTTON" という View が残っていたら削除
        // 3. 閉じるボタンを追加（＝既存）
        binding.toolbar.apply {
            // Mirrors the back-key logic: a web-view fragment consumes the tap if it can go back,
            // otherwise the dispatcher handles it as a normal back press.
            setNavigationOnClickListener {
                val fragment = supportFragmentManager.findFragmentById(containerViewResourceId)
                when {
                    fragment is MGReWebViewViewInterface -> {
                        if (fragment.goBack()) {
                            return@setNavigationOnClickListener
                        }
                    }
                    else -> {}
                }

                onBackPressedDispatcher.onBackPressed()
            }
            // Removing earlier tagged buttons keeps only the one added below if setupViews runs
            // again; removal errors are logged, not thrown.
            children.filter { it.tag == TAG_CLOSE_BUTTON }
                .forEach {
                    runCatching {
                        removeView(it)
                    }.onFailure {
                        MGReLogger.w(it)
                    }
                }
            addView(closeButton)
            // On each layout pass the close button is GONE when the action bar shows home-as-up,
            // and also while no action bar is set; e.g. displayOptions with DISPLAY_HOME_AS_UP
            // gives GONE, without it VISIBLE.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val visibility = binding.toolbar.run {
                    val hidden = supportActionBar?.run {
                        (displayOptions and ActionBar.DISPLAY_HOME_AS_UP) != 0
                    } ?: true
                    if (hidden) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                closeButton.visibility = visibility
            }
        }

        // The toolbar becomes the action bar only after its listeners and close button are in
        // place.
        setSupportActionBar(binding.toolbar)
    }
}
