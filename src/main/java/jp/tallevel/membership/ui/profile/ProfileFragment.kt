/*
 * Shows and edits the member's profile, with ProfilePresenter making decisions and API calls. A
 * ProfileViewModel holds the edited state: setProfile fills it from the API, it is saved to and
 * restored from the instance state, and the gender group, prefecture result and date picker edit
 * it. onStart reports whether the model exists, so the presenter either redraws it or loads it. A
 * successful registration replaces the model with the returned profile and shows a dialog whose
 * positive button finishes the activity.
 */
package jp.tallevel.membership.ui.profile

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import java.security.InvalidParameterException
import java.util.Date
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ProfileBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.dialog.DatePickerDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile
import jp.tallevel.datamodel.extensions.getDateStr
import jp.tallevel.membership.domain.model.ProfileViewModel
import jp.tallevel.membership.ui.profile.ProfileContract.Presenter
import jp.tallevel.membership.ui.profile.ProfileContract.View
import jp.tallevel.membership.ui.profile.prefecture.PrefectureListActivity
import jp.tallevel.util.setOnDebounceClickListener

class ProfileFragment :
    FragmentBase<View, Presenter, ProfileBinding>(), View {

    companion object {
        private const val IS_FIRST_KEY = "is_first"
        private const val MODEL_KEY = "model"

        fun createIntent(isFirst: Boolean): Intent {
            return Intent().apply {
                putExtra(IS_FIRST_KEY, isFirst)
            }
        }

        /**
         * Throws when the intent lacks is_first. Otherwise it copies the flag into the arguments
         * bundle, so a recreated fragment keeps the same flag.
         */
        fun createFromIntent(intent: Intent): ProfileFragment {
            if (!intent.hasExtra(IS_FIRST_KEY)) {
                throw InvalidParameterException("is_first must be set in intent")
            }
            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FIRST_KEY, intent.extras!!.getBoolean(IS_FIRST_KEY))
                }
            }
        }
    }

    override val viewResourceId: Int = R.layout.profile

    /**
     * Marks the first-time membership flow. It chooses the analytics screen name, adds tracking
     * events to the register and cancel buttons, and is passed into each ProfileViewModel.
     */
    private var isFirst = false

    /**
     * Stays uninitialised until a load or a restore. onStart and onSaveInstanceState check
     * isInitialized before using it, while the other code reads it directly.
     */
    private lateinit var profile: ProfileViewModel

    /**
     * Registered as a field so it exists before the fragment starts, as the activity result API
     * requires. Only an OK result with data changes the prefecture. A missing extra, or one that
     * is not a Prefecture, sets it to null.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == RESULT_OK && result.data != null) {
            val data = result.data

            profile.address.prefecture = data?.getSerializableExtra("prefecture") as? Prefecture
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are required; without them error() throws IllegalStateException.
        arguments?.let { arguments ->
            isFirst = arguments.getBoolean(IS_FIRST_KEY)
            if (isFirst) {
                setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_first)))
            } else {
                setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership)))
            }
        } ?: error("arguments must be set.")

        // Restoring the saved model makes onStart report it as loaded, so the presenter redraws
        // the unsaved edits instead of refetching.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(MODEL_KEY)) {
                profile = savedInstanceState.getParcelable<ProfileViewModel>(MODEL_KEY)!!
            }
        }
    }

    override fun createPresenter(): Presenter {
        return ProfilePresenter(this)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart(::profile.isInitialized)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::profile.isInitialized) {
            outState.putParcelable(MODEL_KEY, profile)
        }
    }

    override fun setupViews() {
        binding.address.setOnDebounceClickListener {
            presenter.onClickPrefecture()
        }

        binding.birthDate.setOnDebounceClickListener {
            presenter.onClickBirthDate(profile.birthDate)
        }

        binding.birthDateClearButton.setOnDebounceClickListener {
            presenter.onClickBirthDateClear()
        }

        // Any other checked id maps to UNSELECTED, including -1 when the group is cleared.
        binding.gender.setOnCheckedChangeListener { _, checkedId ->
            profile.gender = when (checkedId) {
                R.id.female -> Gender.FEMALE
                R.id.male -> Gender.MALE
                else -> Gender.UNSELECTED
            }
        }

        binding.registerButton.setOnClickListener {
            if (isFirst) {
                sendEvent(Event(ResourceUtils.getString(R.string.ea_membership_first_category),
                    ResourceUtils.getString(R.string.ea_membership_first_register_action)))
            }
            // The presenter drops this click while its loading flag is set.
            presenter.onClickRegister(profile.toParameters())
        }

        binding.cancelButton.setOnClickListener {
            if (isFirst) {
                sendEvent(Event(ResourceUtils.getString(R.string.ea_membership_first_category),
                    ResourceUtils.getString(R.string.ea_membership_first_later_action)))
            }
            presenter.onClickCancel()
        }
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun setProfile(profile: Profile) {
        this.profile = ProfileViewModel(profile, isFirst)
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()
    }

    override fun reloadAccount() {
        // Rebinds the existing model without a fetch, so edits survive a stop and restart.
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()
    }

    override fun moveToPrefectureList() {
        resultLauncher.launch(PrefectureListActivity.createIntent())
    }

    override fun showDatePicker(year: Int, month: Int, day: Int, min: Long, max: Long) {
        DatePickerDialogFragment.newInstance(year, month, day, min, max).show(childFragmentManager, DatePickerDialogFragment::class.java.name)
    }

    override fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int) {
        presenter.onDatePickerDialogPositiveClicked(year, month, day)
    }

    /**
     * A null date clears both the model field and the button text. The clear button then follows
     * the model.
     */
    override fun setBirthDate(date: Date?) {
        profile.birthDate = date
        binding.birthDate.text = date?.getDateStr()
        updateBirthDateClearButtonVisibility()
    }

    override fun onRegistered(profile: Profile) {
        // The API result can arrive after the fragment is detached, and in that case nothing is
        // touched.
        if (!isAdded) return

        this.profile = ProfileViewModel(profile, isFirst)
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()

        val dialogFragment = AlertDialogFragment.newInstance(ResourceUtils.getString(R.string.account_registered))
        dialogFragment.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                close()
            }

            override fun onNegativeButtonClick() {
                // nop
            }
        })
        // The dialog can only be left through its buttons, and only the positive button closes the
        // screen.
        dialogFragment.isCancelable = false
        dialogFragment.show(childFragmentManager, null)
    }

    override fun close() {
        requireActivity().finish()
    }

    private fun updateBirthDateClearButtonVisibility() {
        binding.birthDateClearButton.visibility = if (profile.isBirthDateCancellable()) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }
}
