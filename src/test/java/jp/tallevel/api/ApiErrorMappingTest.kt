/*
 * Runs InformationListPresenter against the app's stub server with a view that only records
 * outcomes. load returns the calls one request produced. The test first expects the seeded list to
 * load. Then, for each forced (HTTP status, error code) pair, it expects exactly one matching
 * screen action.
 */
package jp.tallevel.api

import jp.tallevel.core.RetryAction
import jp.tallevel.datamodel.Information
import jp.tallevel.information.ui.list.kotlin.InformationListContract
import jp.tallevel.information.ui.list.kotlin.InformationListPresenter
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * A list presenter's request against the server: the content reaches the view, and each kind of failure the
 * server answers is mapped to the screen action that ApiErrorHandler picks for it.
 */
@RunWith(RobolectricTestRunner::class)
class ApiErrorMappingTest {
    /**
     * Only the outcome callbacks record anything; the presenter getter throws because the test
     * never reads it.
     */
    private class RecordingView : InformationListContract.View {
        override val presenter: InformationListContract.Presenter get() = error("unused")
        val calls = mutableListOf<String>()
        override fun moveToDetail(information: Information) {}
        override fun openUrlScheme(information: Information) {}
        override fun moveToWebView(information: Information) {}
        override fun setupViews() {}
        override fun showProgress(show: Boolean) {}
        override fun setRefreshing(refreshing: Boolean) {}
        override fun onDidLoad(informationList: MutableList<Information>, lastUpdatedAt: Date?) { calls += "loaded ${informationList.size}" }
        override fun onDidLoad(informationList: MutableList<Information>) { calls += "more ${informationList.size}" }
        override fun reset() {}
        override fun showSnackbar(message: String, retry: RetryAction?) { calls += "snackbar $message" }
        override fun showAlert(message: String) { calls += "alert $message" }
        override fun showMaintenanceAlert(message: String) { calls += "maintenance $message" }
        override fun showRestartApplicationAlert(message: String) { calls += "restart $message" }
        override fun showReLogin() { calls += "relogin" }
        override fun checkForceUpdate() { calls += "force update" }
    }

    /**
     * A fresh view and presenter are made per call, so earlier results never mix in.
     */
    private fun load(): List<String> {
        val view = RecordingView()
        val presenter = InformationListPresenter(view)
        presenter.loadList()
        // Up to ten settle rounds let the asynchronous request finish; loading being false shows
        // that it ended.
        AppDriver.settle(rounds = 10)
        assertFalse(presenter.loading)
        return view.calls
    }

    @Test
    fun contentAndServerErrorsReachTheirScreenActions() {
        AppDriver.toMain()
        // The success case expects one "loaded" call with as many items as the server holds.
        val seeded = AppDriver.server().state.list("information").size
        assertEquals(listOf("loaded $seeded"), load())

        val state = AppDriver.server().state
        val message = "error set by the test"
        // Keys are (HTTP status, error code) pairs. For example, (503, 50300) must produce only
        // the maintenance alert, and (401, 40102) must produce only the re-login screen. The
        // expected texts assume the forced error carries this message.
        val expected = mapOf(
            (503 to 50300) to "maintenance $message",
            (401 to 40102) to "relogin",
            (401 to 40101) to "restart $message",
            (426 to 42600) to "force update",
            (400 to 42270) to "snackbar $message",
        )
        // finally resets the forced error even when an assertion fails, so later requests are
        // answered normally.
        try {
            expected.forEach { (error, action) ->
                state.forcedError = error
                assertEquals(listOf(action), load())
            }
        } finally {
            state.forcedError = null
        }
    }
}
