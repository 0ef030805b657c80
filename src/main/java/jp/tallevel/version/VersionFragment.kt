/*
 * Displays version details through a data-bound VersionModel and opens links tapped in that
 * content. In onViewCreated it registers a link listener that opens URIs passing isHttp in a
 * Chrome Custom Tab. It then fills the model with the app and core versions, the stored user code,
 * the pre-login code and PIN, the bundled license text and the YouTube license string. The
 * screen-view name is set in the constructor, before any view exists.
 */
package jp.tallevel.version

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.domain.model.MGReEcType
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.domain.model.VersionModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentVersionBinding
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.BasicFragment
import jp.tallevel.datamodel.extensions.isHttp

class VersionFragment : BasicFragment<FragmentVersionBinding>() {
    override val viewResourceId: Int
        get() = R.layout.fragment_version

    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
    // ライセンスファイルは必要になった時にだけ読み込む
    private val license: String by lazy {
        // Reads the whole asset on first access, which onViewCreated triggers on the main thread;
        // the text is then cached for later views of the same fragment, and a missing asset throws
        // there.
        resources.assets.open("license.txt").bufferedReader().readText()
    }

    init {
        // Set in init so the screen is tagged before any lifecycle callback runs.
        this.setScreen(ScreenView(ResourceUtils.getString(R.string.ea_version)))
    }

    private val shouldShowPreLoginCodePin: Boolean
        get() {
            // All five conditions must hold; for example, a regular account on the Standard plan
            // with FsCp and ProvisionalRegular but no saved pre-login account still gives false.
            return AccountManager.isRegular() && MGRePlanType.getPlanType() === MGRePlanType.Standard &&
                    MGReEcType.getEcType() === MGReEcType.FsCp &&
                    AuthenticationType.getAuthenticationType() === AuthenticationType.ProvisionalRegular &&
                    prefs.preLoginAuthAccount != null
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setListener(object : ContentBindingAdapter.RegexLinkTextListener {
            // Non-http URIs are ignored silently, and any exception from parsing or launching is
            // logged as a warning instead of propagating out of the tap.
            override fun onClickUrl(url: String) {
                try {
                    val uri: Uri = url.toUri()
                    if (uri.isHttp()) {
                        // A fragment without a context does nothing on the tap.
                        context?.let { _context ->
                            launchUri(
                               ChromeCustomTabsHelper.createCustomTabsIntent(_context),
                               _context,
                               uri
                            )
                        }
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        })

        // Null preference values become empty strings, so the model never gets null for the user
        // code, pre-login code or PIN; these are read even when shouldShowPreLoginCodePin is
        // false.
        binding.setVersion(
            VersionModel(
                MGReUtility.getVersion(),
                MGReUtility.getCoreVersion(),
                prefs.userCode ?: "",
                shouldShowPreLoginCodePin,
                prefs.preLoginAuthAccount?.code ?: "",
                prefs.preLoginAuthAccount?.pin ?: "",
                license,
                ResourceUtils.getString(R.string.version_youtube_license_text)
            )
        )
    }
}
