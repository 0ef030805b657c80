/*
 * Edits the profile through its screen and checks what the server stores for the current account.
 * The prefecture list is a separate activity started for a result, and Robolectric does not start
 * it. The test therefore builds that activity from the recorded intent, taps a prefecture there
 * and feeds the list's result code and intent back to the profile screen. The birth date is set in
 * the `DatePickerDialog` that the field opens, and saving is checked on the server and on screen.
 */
package jp.tallevel.app.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import jp.tallevel.app.R
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Profile edit from the side menu: nickname, gender, prefecture from its list, birth date from the picker, saved on the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Test
    fun editedProfileIsSavedOnServer() {
        val main = AppDriver.toMain()
        val profile = AccountSteps.sideMenu(main, "プロフィール")
        assertTrue(profile.toString(), profile is CustomProfileActivity)

        AccountSteps.type(profile, R.id.nickname, "たろう")
        AccountSteps.click(profile, R.id.female)

        AccountSteps.click(profile, R.id.address)
        val request = shadowOf(profile).nextStartedActivityForResult
        // The activity class is taken from the captured intent's component, and `setup()` takes it
        // through create, start and resume with that same intent.
        val list: Activity = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup().get()
        AppDriver.settle()
        AccountSteps.tapText(list.window.decorView, "北海道")
        // `receiveResult` hands the list's result to the profile screen as the result of that same
        // request, just as a finished child activity would.
        shadowOf(profile).receiveResult(request.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        AppDriver.settle()

        AccountSteps.click(profile, R.id.birthDate)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are zero-based, so 4 is May. That is why the saved date must start
            // with 1990-05-15.
            updateDate(1990, 4, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        AppDriver.settle()

        AccountSteps.click(profile, R.id.registerButton)
        val saved = AccountSteps.current().data["profile"] as Map<*, *>
        assertEquals("たろう", saved["nickname"])
        assertEquals("female", saved["gender"])
        // The prefecture code is read back as a `Long`, and 1 is the code expected for the
        // prefecture tapped in the list.
        assertEquals(1L, (saved["address"] as Map<*, *>)["prefecture_code"])
        assertTrue(saved["birth_date"].toString().startsWith("1990-05-15"))
        assertTrue("北海道" in AppDriver.visibleTexts(profile))
    }
}
