/*
 * Holds an optional attached user, which bundles an authorization, an account and app
 * configurations. Parcel writes are nested: CoreAttach writes a 0/1 presence flag, and when the
 * flag is 1 the user writes its three parts in a fixed order. Each Creator reads back in the same
 * order it was written.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
public data class CoreAttach public constructor(
  @Json(name = "attached_user") public val attachedUser: AttachedUser?,
) : DataModel, Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Writing 0 for a null user and 1 before the user's data lets the reader tell the two cases
    // apart.
    if (attachedUser == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      attachedUser.writeToParcel(out, flags)
    }
  }

  @JsonClass(generateAdapter = true)
  public data class AttachedUser public constructor(
    public val authorization: Authorization,
    public val account: AuthAccount,
    @Json(name = "app_configurations") public val appConfigurations: AppConfigurations,
  ) : DataModel, Parcelable {
    override fun describeContents() = 0

    /**
     * Order here is authorization, account, app configurations, and AttachedUser.Creator reads the
     * parts in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      authorization.writeToParcel(out, flags)
      account.writeToParcel(out, flags)
      appConfigurations.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<AttachedUser> {
      override fun createFromParcel(parcel: Parcel) = AttachedUser(parcelableCreator<Authorization>().createFromParcel(parcel), AuthAccount.CREATOR.createFromParcel(parcel), AppConfigurations.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int) = arrayOfNulls<AttachedUser?>(size)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<AttachedUser> = Creator()
    }
  }

  class Creator : Parcelable.Creator<CoreAttach> {
    /**
     * A flag of 0 gives a CoreAttach with no user, and any other value reads the user's three
     * parts next.
     */
    override fun createFromParcel(parcel: Parcel) = CoreAttach(if (parcel.readInt() == 0) null else AttachedUser.CREATOR.createFromParcel(parcel))

    override fun newArray(size: Int) = arrayOfNulls<CoreAttach?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CoreAttach> = Creator()
  }
}
