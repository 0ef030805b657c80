/*
 * Event task that parses the stored URL and opens it through MGReWebHandler. It returns false, so
 * MGReEventTaskManager goes on to run the next task queued under the same key.
 */
package jp.tallevel.app.eventtask

import android.content.Context
import android.net.Uri

import jp.tallevel.app.eventtask.task.MGReEventTask
import jp.tallevel.core.toolkit.net.MGReWebHandler

class AfterLoginSucceedTask(
    /**
     * ログイン後に開く任意のWebサイトのURL
     */
    val url: String
) : MGReEventTask {
    override fun execute(context: Context, extra: MGReEventTask.Extra?): Boolean {
        val uri = Uri.parse(url)
        MGReWebHandler.openWebSite(context, uri)
        return false
    }

    /**
     * Returning false means clearOnStatusChanged destroys and drops this task when the account
     * status changes.
     */
    override fun isLiveOnAccountStatusChanged(): Boolean {
        return false
    }
}
