/*
 * Builds the code/PIN model from shared preferences and drives the fragment.
 */
package jp.tallevel.membership.ui.codepin

import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.membership.domain.model.CodePinViewModel

class CodePinPresenter(override val view: CodePinContract.View) : CodePinContract.Presenter {
    override fun onViewCreated() {
        // A missing code or PIN becomes an empty string. The model must be assigned before
        // setupViews, which binds it.
        view.codePin = CodePinViewModel(
                SharedPreferencesManager.getInstance().userCode ?: "",
                SharedPreferencesManager.getInstance().userPin ?: ""
        )
        view.setupViews()
    }

    override fun onClickCopy() {
        view.copyCodePin()
    }
}
