/*
 * Describes a walkthrough page that shows the terms of use: create() builds a TermsFragment from
 * this config, and the config is parceled by hand so it can be passed along with the fragment.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import androidx.fragment.app.Fragment

import jp.tallevel.walkthrough.kotlin.ui.terms.TermsFragment

/**
 * 利用規約ページConfig
 * */
data class TermsPageConfig(
    override val page: PageItem,
    val termsUri: Uri
) : WalkThroughPageConfig, Parcelable {
    override fun create(): Fragment {
        return TermsFragment.newInstance(this)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written page first, then termsUri; createFromParcel reads them back in the
        // same order, so the two must change together.
        page.writeToParcel(dest, flags)
        dest.writeParcelable(termsUri, flags)
    }

    companion object CREATOR : Parcelable.Creator<TermsPageConfig> {
        override fun createFromParcel(parcel: Parcel): TermsPageConfig = TermsPageConfig(
            parcelableCreator<PageItem>().createFromParcel(parcel),
            parcel.readParcelable(TermsPageConfig::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<TermsPageConfig?> = arrayOfNulls(size)
    }
}
