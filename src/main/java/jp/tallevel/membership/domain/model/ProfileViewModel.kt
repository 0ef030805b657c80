/*
 * Holds a member profile as editable form state: gender, birth date, nickname and prefecture start
 * from the wrapped Profile and can be changed in place, but the birth date can be edited only if
 * the profile had none. toParameters turns the current state into the API's update parameters. The
 * hand-written Parcelable code lets the whole state, including the nested AddressViewModel, pass
 * through a Parcel.
 */
package jp.tallevel.membership.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar
import java.util.Date

import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile

/**
 * isBirthDateEditable is derived from the original profile at construction, so setting birthDate
 * later does not make it false; createFromParcel passes it explicitly to keep the written value.
 */
data class ProfileViewModel(
    val profile: Profile,
    val isFirst: Boolean,
    var gender: Gender = profile.gender,
    var birthDate: Date? = profile.birthDate,
    var nickname: String? = profile.nickname,
    val address: AddressViewModel = AddressViewModel(address = profile.address),
    val isBirthDateEditable: Boolean = profile.birthDate == null
) : Parcelable {

    /**
     * True only while the date is still editable and one has been picked, e.g. a profile with no
     * stored birth date after the user chose one.
     */
    fun isBirthDateCancellable(): Boolean =
        isBirthDateEditable && birthDate != null

    /**
     * Birth year, month and day stay null unless the date is editable and set, so a stored birth
     * date is never sent back.
     */
    fun toParameters(): ProfileApi.UpdateParameters {
        var yyyy: Int? = null
        var mm: Int? = null
        var dd: Int? = null
        birthDate?.also {
            if (isBirthDateEditable) {
                Calendar.getInstance().apply { time = it }.let {
                    yyyy = it[Calendar.YEAR]
                    // Calendar months count from 0, so a March date gives MONTH 2 and is sent as
                    // 3; the fields are read in the default time zone.
                    mm = it[Calendar.MONTH].plus(1)
                    dd = it[Calendar.DATE]
                }
            }
        }
        return ProfileApi.UpdateParameters(
            gender = gender,
            birth_year = yyyy,
            birth_month = mm,
            birth_day = dd,
            nickname = nickname,
            prefecture = address.prefecture
        )
    }

    override fun describeContents(): Int = 0
    /**
     * createFromParcel reads the fields back in this exact order, so adding or moving a field
     * means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        profile.writeToParcel(parcel, flags)
        parcel.writeInt(if (isFirst) 1 else 0)
        parcel.writeString(gender.name)
        parcel.writeSerializable(birthDate)
        parcel.writeString(nickname)
        address.writeToParcel(parcel, flags)
        parcel.writeInt(if (isBirthDateEditable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProfileViewModel> {
        override fun createFromParcel(parcel: Parcel): ProfileViewModel {
            return ProfileViewModel(
                profile = parcelableCreator<Profile>().createFromParcel(parcel),
                isFirst = parcel.readInt() != 0,
                gender = Gender.valueOf(parcel.readString()!!),
                birthDate = parcel.readSerializable() as Date?,
                nickname = parcel.readString(),
                address = AddressViewModel.CREATOR.createFromParcel(parcel),
                isBirthDateEditable = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProfileViewModel?> {
            return arrayOfNulls(size)
        }
    }

    data class AddressViewModel(
        val address: Profile.Address,
        var prefecture: Prefecture? = address.prefecture
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            address.writeToParcel(parcel, flags)
            prefecture.also {
                // A 0 or 1 flag comes before the prefecture name so that a null prefecture can be
                // told apart on reading.
                if (it == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<AddressViewModel> {
            override fun createFromParcel(parcel: Parcel): AddressViewModel {
                return AddressViewModel(
                    address = parcelableCreator<Profile.Address>().createFromParcel(parcel),
                    prefecture = parcel.readInt().let { if (it == 0) null else Prefecture.valueOf(parcel.readString()!!) }
                )
            }

            override fun newArray(size: Int): Array<AddressViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
