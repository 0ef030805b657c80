package jp.tallevel.app

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The resources linked by aapt reach Robolectric under every R package, and library views inflate with them. */
@RunWith(RobolectricTestRunner::class)
class ResourcesPipelineTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun appAndLibraryResourcesResolve() {
        assertEquals(context.getString(R.string.app_name), context.getString(jp.tallevel.core.R.string.app_name))
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val button = MaterialButton(themed)
        assertNotNull(button.backgroundTintList)
    }
}
