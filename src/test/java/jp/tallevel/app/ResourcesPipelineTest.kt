/*
 * Checks under Robolectric that the build's resources and generated classes fit together. A layout
 * is inflated through DataBindingUtil and its bound view keeps its id. The app name reads the same
 * from the app's R and the core R. A MaterialButton built with a Material theme gets a background
 * tint.
 */
package jp.tallevel.app

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import jp.tallevel.app.databinding.ActivitySimpleProgressBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The resources linked by aapt, R, the data binding mappers and the libraries' views meet under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class ResourcesPipelineTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun committedBindingInflatesThroughDataBindingUtil() {
        val binding = DataBindingUtil.inflate<ActivitySimpleProgressBinding>(
            LayoutInflater.from(context), R.layout.activity_simple_progress, null, false
        )
        assertEquals(R.id.progress, binding.progress.id)
        // The same string read through two R classes must match.
        assertEquals(context.getString(R.string.app_name), context.getString(jp.tallevel.core.R.string.app_name))
        // MaterialButton needs a MaterialComponents theme, so the application context is wrapped
        // in one.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        assertNotNull(MaterialButton(themed).backgroundTintList)
    }
}
