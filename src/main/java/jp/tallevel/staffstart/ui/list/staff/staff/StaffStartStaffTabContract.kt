/*
 * Extends the shared staff-list contract for the staff tab. The presenter can report whether a
 * filter is active and can reset the search, and the view holds the StaffStartStaffQueryParam used
 * as the search conditions.
 */
package jp.tallevel.staffstart.ui.list.staff.staff

import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListContract

object StaffStartStaffTabContract {

    /**
     * Presenterインターフェース
     */
    interface Presenter : StaffStartStaffListContract.Presenter {

        /**
         * 絞り込みされているか
         *
         * @return Boolean
         */
        fun isFiltered(): Boolean

        /**
         * 絞り込みリセット
         *
         */
        fun onSearchReset()
    }

    /**
     * Viewインターフェース
     */
    interface View : StaffStartStaffListContract.View {


        /**
         * 検索キー格納オブジェクト
         */
        var queryParam: StaffStartStaffQueryParam
    }
}
