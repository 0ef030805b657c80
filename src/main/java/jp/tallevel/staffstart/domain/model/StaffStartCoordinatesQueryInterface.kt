package jp.tallevel.staffstart.domain.model

import android.os.Parcelable
import jp.tallevel.core.data.DataModel

/**
 * A condition a coordinates list is loaded with: a search query or a store.
 */
interface StaffStartCoordinatesQueryInterface : DataModel, Parcelable
