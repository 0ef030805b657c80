/*
 * Content every walkthrough page declares; the activity reads buttonItem to set up its shared next
 * button.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import jp.co.brimetec.engagementanalytics.ScreenView

/**
 * One walkthrough page: the shared bottom button, the screen to report and the toolbar title.
 */
interface Page {
    val buttonItem: ButtonItem
    val screenView: ScreenView?
    val title: String?
}
