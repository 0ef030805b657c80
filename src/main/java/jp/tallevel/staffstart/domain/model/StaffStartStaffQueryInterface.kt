package jp.tallevel.staffstart.domain.model

import android.os.Parcelable
import jp.tallevel.core.data.DataModel

/**
 * A condition a staff list is loaded with: a search query or a store.
 */
interface StaffStartStaffQueryInterface : DataModel, Parcelable
