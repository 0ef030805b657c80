/*
 * Shows and edits the user's profile, passing decisions to CustomProfilePresenter and applying the
 * results to a data-bound ProfileViewModel. In onCreate the fragment reads an is-first flag from
 * its arguments and restores the model from saved state if one was saved. On onStart it asks the
 * presenter either to rebind that model or to fetch the profile. Nickname and gender listeners
 * write straight into the model, while prefecture, birth date, register and cancel go through the
 * presenter, which calls back into view methods such as setBirthDate or close. Most handlers
 * return early until a model exists.
 */
package jp.tallevel.app.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import java.security.InvalidParameterException
import java.util.Date
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.CustomFragmentProfileBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.dialog.DatePickerDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile
import jp.tallevel.datamodel.extensions.getDateStr
import jp.tallevel.membership.domain.model.ProfileViewModel
import jp.tallevel.membership.ui.profile.prefecture.PrefectureListActivity
import jp.tallevel.util.setOnDebounceClickListener

class CustomProfileFragment :
    FragmentBase<CustomProfileContract.View, CustomProfileContract.Presenter, CustomFragmentProfileBinding>(),
    CustomProfileContract.View {
    override val viewResourceId = R.layout.custom_fragment_profile
    private lateinit var profile: ProfileViewModel
    /**
     * Read from arguments in onCreate; it picks the analytics screen name and events, and is
     * passed into every ProfileViewModel this fragment builds.
     */
    private var isFirst: Boolean = false

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires; the callback copies the prefecture chosen in
     * PrefectureListActivity into the model, and a missing or non-Prefecture extra becomes null
     * through the safe cast.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                @Suppress("DEPRECATION")
                val prefecture = result.data?.getSerializableExtra("prefecture") as? Prefecture
                profile.address.prefecture = prefecture
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // createFromIntent always sets these arguments, so reaching this throw means the fragment
        // was built some other way.
        val arguments = arguments ?: throw IllegalStateException("arguments must be set.")
        isFirst = arguments.getBoolean(IS_FIRST_KEY)
        if (isFirst) {
            setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_first)))
        } else {
            setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership)))
        }

        // Restoring the model here makes onStart see it as loaded, so the presenter rebinds it
        // instead of fetching again and unsaved edits survive recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(MODEL_KEY)) {
            profile = savedInstanceState.getParcelable(MODEL_KEY)!!
        }
    }

    override fun createPresenter(): CustomProfileContract.Presenter = CustomProfilePresenter(this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // True when a model was restored or already loaded; the presenter then calls
        // reloadAccount, otherwise it fetches the profile.
        presenter.onStart(::profile.isInitialized)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the first load has not finished there is nothing to save, and the next onStart
        // fetches again.
        if (::profile.isInitialized) {
            outState.putParcelable(MODEL_KEY, profile)
        }
    }

    override fun setupViews() {
        binding.nickname.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Text events can arrive before setProfile creates the model; they are
                    // dropped.
                    if (!::profile.isInitialized) return
                    profile.nickname = s?.toString()
                    binding.nicknameClearButton.visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
        binding.nicknameClearButton.setOnClickListener {
            presenter.onClickNicknameClear()
        }
        // The nickname area is shown only for non-entry plan types; otherwise it keeps the
        // visibility the layout gives it.
        if (!MGRePlanType.getPlanType().isEntry()) {
            binding.nicknameArea.visibility = View.VISIBLE
        }
        binding.address.setOnDebounceClickListener {
            presenter.onClickPrefecture()
        }
        binding.birthDate.setOnDebounceClickListener {
            // Taps before the first load finishes are ignored because there is no model yet.
            if (!::profile.isInitialized) return@setOnDebounceClickListener
            presenter.onClickBirthDate(profile.birthDate)
        }
        binding.birthDateClearButton.setOnDebounceClickListener {
            presenter.onClickBirthDateClear()
        }
        // Any checked id other than male or female maps to UNSELECTED.
        binding.gender.setOnCheckedChangeListener { _, checkedId ->
            if (!::profile.isInitialized) return@setOnCheckedChangeListener
            profile.gender =
                when (checkedId) {
                    R.id.male -> Gender.MALE
                    R.id.female -> Gender.FEMALE
                    else -> Gender.UNSELECTED
                }
        }
        binding.registerButton.setOnClickListener {
            if (!::profile.isInitialized) return@setOnClickListener
            // The analytics event is sent only on the first-time flow; registration proceeds
            // either way.
            if (isFirst) {
                sendEvent(
                    Event(
                        ResourceUtils.getString(R.string.ea_membership_first_category),
                        ResourceUtils.getString(R.string.ea_membership_first_register_action),
                    ),
                )
            }

            // The model is turned into API update parameters; the presenter ignores the request
            // while loading is true.
            presenter.onClickRegister(profile.toParameters())
        }
        binding.cancelButton.setOnClickListener {
            if (isFirst) {
                sendEvent(
                    Event(
                        ResourceUtils.getString(R.string.ea_membership_first_category),
                        ResourceUtils.getString(R.string.ea_membership_first_later_action),
                    ),
                )
            }
            presenter.onClickCancel()
        }
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setProfile(profile: Profile) {
        // A fresh model replaces the old one, discarding its edits, and is rebound so the views
        // show the fetched values.
        this.profile = ProfileViewModel(profile, isFirst)
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()
    }

    override fun reloadAccount() {
        // Rebinds the existing model so restored edits reappear; the presenter calls this only
        // when a model already exists.
        binding.profile = profile
        updateBirthDateClearButtonVisibility()
    }

    override fun clearNickname() {
        profile.nickname = null
        // Clearing the field also fires onTextChanged, which repeats the null nickname and hidden
        // button.
        binding.nickname.text.clear()
        binding.nicknameClearButton.visibility = View.GONE
    }

    override fun moveToPrefectureList() {
        resultLauncher.launch(PrefectureListActivity.createIntent())
    }

    override fun showDatePicker(
        year: Int,
        month: Int,
        dayOfMonth: Int,
        minDate: Long,
        maxDate: Long,
    ) {
        DatePickerDialogFragment
            .newInstance(year, month, dayOfMonth, minDate, maxDate)
            .show(childFragmentManager, DatePickerDialogFragment::class.java.name)
    }

    override fun onDatePickerDialogPositiveClicked(
        year: Int,
        month: Int,
        dayOfMonth: Int,
    ) {
        presenter.onDatePickerDialogPositiveClicked(year, month, dayOfMonth)
    }

    override fun setBirthDate(date: Date?) {
        profile.birthDate = date
        // A null date leaves the field blank.
        binding.birthDate.text = date?.getDateStr()
        updateBirthDateClearButtonVisibility()
    }

    override fun onRegistered(profile: Profile) {
        // The update result can arrive after the fragment is detached; then nothing is bound and
        // no dialog is shown.
        if (!isAdded) return
        this.profile = ProfileViewModel(profile, isFirst)
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()

        // A non-cancelable dialog: only its positive button leaves the screen, by finishing the
        // activity, and the negative button does nothing.
        AlertDialogFragment
            .newInstance(ResourceUtils.getString(R.string.account_registered))
            .apply {
                dialogListener =
                    object : AlertDialogFragment.DialogListener {
                        override fun onPositiveButtonClick() {
                            close()
                        }

                        override fun onNegativeButtonClick() {}
                    }
                isCancelable = false
            }.show(childFragmentManager, null)
    }

    override fun close() {
        requireActivity().finish()
    }

    /**
     * Needs an initialized model; every caller runs only after one is set.
     */
    private fun updateBirthDateClearButtonVisibility() {
        binding.birthDateClearButton.visibility =
            if (profile.isBirthDateCancellable()) View.VISIBLE else View.GONE
    }

    companion object {
        private const val MODEL_KEY = "model"
        private const val IS_FIRST_KEY = "is_first"

        /**
         * Carries only the flag, with no target component set; createFromIntent later reads the
         * flag back.
         */
        fun createIntent(isFirst: Boolean) =
            Intent().apply {
                putExtra(IS_FIRST_KEY, isFirst)
            }

        /**
         * The flag travels intent to arguments to onCreate; an intent without it throws
         * InvalidParameterException.
         */
        fun createFromIntent(intent: Intent): CustomProfileFragment {
            if (!intent.hasExtra(IS_FIRST_KEY)) {
                throw InvalidParameterException("$IS_FIRST_KEY must be set in intent")
            }
            return CustomProfileFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean(IS_FIRST_KEY, intent.extras!!.getBoolean(IS_FIRST_KEY))
                    }
            }
        }
    }
}
