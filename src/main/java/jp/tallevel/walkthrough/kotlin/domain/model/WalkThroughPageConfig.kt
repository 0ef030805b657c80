/*
 * The activity calls create() each time it shows the page, so every visit builds a new fragment.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Settings of one walkthrough page; create() builds the page's fragment.
 */
interface WalkThroughPageConfig : Parcelable {
    val page: Page

    fun create(): Fragment
}
