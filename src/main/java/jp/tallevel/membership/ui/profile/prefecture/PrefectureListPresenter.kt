/*
 * Holds no state: it turns view creation into setupViews and passes each tapped prefecture, null
 * included, straight to view.finish.
 */
package jp.tallevel.membership.ui.profile.prefecture

import jp.tallevel.datamodel.Prefecture

class PrefectureListPresenter(override val view: PrefectureListContract.View) : PrefectureListContract.Presenter {
    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onDataClick(prefecture: Prefecture?) {
        view.finish(prefecture)
    }

}
