/*
 * Hosts the walkthrough pages in one container and owns the shared next button. showPage() records
 * pageIndex and swaps in a new fragment. Once that page's view exists, a fragment-lifecycle
 * callback calls startPage(), which sets the button from the page config and from the page's
 * buttonEnable. The next button, the back key and the login result move through the page list, and
 * the pages call back through WalkThroughCoordinator. pageIndex is the only state this class saves
 * across recreation.
 */
package jp.tallevel.walkthrough.kotlin.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.R
import jp.tallevel.app.databinding.WalkthroughActivityBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.walkthrough.WalkThroughEntrySetting
import jp.tallevel.app.walkthrough.WalkThroughStandardSetting
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.WalkThroughSetting
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface

/**
 * First-launch walkthrough: shows the pages of the plan's setting one by one; the last page creates
 * the account, then the main screen opens. Started with createLoginIntent() it opens the login
 * screen at once.
 */
class WalkThroughActivity : ActivityBase<WalkthroughActivityBinding>(), WalkThroughCoordinator,
    CommonViewFeatureInterface {

    override val viewResourceId = R.layout.walkthrough_activity

    /**
     * Computed on each access. Only the lazy pageConfigList reads it, so the plan type is checked
     * once per activity instance.
     */
    private val setting: WalkThroughSettingInterface
        get() {
            val planType = MGRePlanType.getPlanType()
            return when {
                planType.isEntry() -> WalkThroughEntrySetting
                planType.isStandard() -> WalkThroughStandardSetting
                else -> WalkThroughSetting
            }
        }

    /**
     * Indexed by pageIndex in showPage() and startPage(), so pageIndex must stay within
     * 0..lastIndex.
     */
    private val pageConfigList by lazy { setting.pageConfigList }

    /**
     * The index of the page in the container. It is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private var pageIndex = 0

    /**
     * Null before a page is attached, or when the fragment in the container is not a walkthrough
     * page.
     */
    private val currentPage: WalkThroughPageViewInterface?
        get() = supportFragmentManager.findFragmentById(R.id.pageContainer) as? WalkThroughPageViewInterface

    /**
     * True only for intents built by createLoginIntent().
     */
    private val isLoginOnly: Boolean
        get() = intent.getBooleanExtra(KEY_LOGIN, false)

    /**
     * A successful login ends the walkthrough; a cancelled one returns to the pages, or closes the
     * screen when it was opened only for the login.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            onFinish()
        } else if (isLoginOnly) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // startPage() waits for the page's view to exist instead of running inside showPage(),
        // because commit() runs later. Checking for pageContainer skips fragments in other
        // containers. false leaves fragments of child FragmentManagers out.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f.id == R.id.pageContainer) (f as? WalkThroughPageViewInterface)?.let { startPage(it) }
            }
        }, false)
        // Back steps to the previous page and lets the current page react first. On the first page
        // it closes the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (pageIndex > 0) {
                    // onPageBack() runs before the replacement, while currentPage is still the
                    // page being left.
                    currentPage?.onPageBack()
                    // The previous page comes back as a newly created fragment, because showPage()
                    // never adds to a back stack.
                    showPage(pageIndex - 1)
                } else {
                    finish()
                }
            }
        })
        // On a first start page 0 is shown, and with the login flag the login opens on top of it
        // at once. On recreation only pageIndex is read back. The FragmentManager restores the
        // fragment, and the lifecycle callback starts it again once its view exists.
        if (savedInstanceState == null) {
            showPage(0)
            if (isLoginOnly) launchLogin()
        } else {
            // Falls back to 0 if the key is missing.
            pageIndex = savedInstanceState.getInt(KEY_PAGE_INDEX, 0)
        }
    }

    override fun setupViews() {
        // Debounced so that a quick double tap cannot call onNextPage twice.
        binding.nextButton.setOnDebounceClickListener {
            currentPage?.onNextPage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGE_INDEX, pageIndex)
    }

    /**
     * replace() drops the old page and commit() is not immediate, which is why startPage() is
     * driven by the lifecycle callback instead of being called here.
     */
    private fun showPage(index: Int) {
        // Set before the commit, so that startPage(), running later, reads the new page's config.
        pageIndex = index
        supportFragmentManager.beginTransaction()
            .replace(R.id.pageContainer, pageConfigList[index].create())
            .commit()
    }

    private fun startPage(page: WalkThroughPageViewInterface) {
        // The button comes from the config at pageIndex, which matches the fragment because
        // showPage() sets pageIndex before committing.
        val buttonItem = pageConfigList[pageIndex].page.buttonItem
        // Only ButtonType.GONE hides the button; every other type shows it with the config's
        // title.
        binding.nextButton.visibility = if (buttonItem.type == ButtonType.GONE) View.GONE else View.VISIBLE
        binding.nextButton.text = buttonItem.title
        // onPageStart() runs before setCanNext, so a page can change buttonEnable there and have
        // the change applied.
        page.onPageStart()
        setCanNext(page.buttonEnable)
    }

    // @region WalkThroughCoordinator

    override fun launchLogin() {
        // A boolean resource chooses between the web login and the account-connection screen.
        val locator = MGReBaseApplication.instance.activityLocator
        val intent = if (ResourceUtils.getBoolean(R.bool.walk_through_login_is_web)) {
            locator.webLoginIntent
        } else {
            locator.accountConnectionIntent
        }
        // When the locator gives no intent, nothing opens, and a login-only start stays on page 0.
        intent?.let { loginLauncher.launch(it) }
    }

    override fun onFinish() {
        // CLEAR_TASK with NEW_TASK removes this activity and everything below it, so back from the
        // main screen does not return to the walkthrough.
        val intent = MGReBaseApplication.instance.activityLocator.mainActivityIntent.apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // The location dialog is requested only when in-store mode is on and the plan is not
            // Entry.
            if (ResourceUtils.getBoolean(R.bool.enable_in_store_mode) && !MGRePlanType.getPlanType().isEntry()) {
                MainActivity.setShowLocationDialogFirst(this)
            }
        }
        startActivity(intent)
        finish()
    }

    override fun onPageFinished() {
        // With three pages lastIndex is 2: indexes 0 and 1 advance, and index 2 ends the
        // walkthrough.
        if (pageIndex < pageConfigList.lastIndex) {
            showPage(pageIndex + 1)
        } else {
            onFinish()
        }
    }

    override fun setCanNext(canNext: Boolean) {
        binding.nextButton.isEnabled = canNext
    }

    // @endregion

    override fun showProgress(loading: Boolean) {
        // Covers the screen while a page is busy; pages reach this through
        // CommonViewFeatureInterface.
        binding.progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_LOGIN = "key_login"
        private const val KEY_PAGE_INDEX = "key_page_index"

        /**
         * Built on the application context, so callers need no Activity to create it.
         */
        @JvmStatic
        fun createIntent(): Intent =
            Intent(MGReBaseApplication.appContext, WalkThroughActivity::class.java)

        /**
         * Opens the walkthrough with the login screen on top of it.
         */
        @JvmStatic
        fun createLoginIntent(): Intent = createIntent().putExtra(KEY_LOGIN, true)
    }
}
