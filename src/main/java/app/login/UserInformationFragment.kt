/*
 * Collects phone, birth date, gender and country for a user passed in through the arguments, then
 * registers that user. Picker and list selections go to UserInformationPresenter. The presenter
 * updates its User and calls the LoginView methods here to write the display text into the
 * matching fields. Tapping next calls presenter.onNextClicked, which calls navigateToHome and then
 * hideKeyboard. hideKeyboard runs the FormValidator, and its onSuccess leads to submitPhone and
 * presenter.registerUser. Injection happens in onCreateView, and setupViews and setUserData run in
 * onViewCreated, so the presenter exists before any listener can reach it.
 */
package app.login

import android.app.DatePickerDialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CountryUtils
import app.common.DialogFactory
import app.common.ValidationPatterns
import app.common.ViewUtils
import app.common.date.DateUtils
import app.date.picker.DatePickerFragment
import app.scanner.BaseFragment
import app.share.selector.ShareSelectorAdapter
import app.ui.util.hide
import app.ui.util.hideKeyboard
import app.ui.util.isVisible
import app.ui.util.show
import co.dorsara.silence.domain.model.Gender
import co.dorsara.silence.domain.model.User
import co.dorsara.silence.ui.activity.signUp.SignUpActivity
import eco.silence.my.R
import java.util.Calendar
import javax.inject.Inject

class UserInformationFragment : BaseFragment(), LoginView {

    /**
     * Injected in onCreateView. Every view listener and lifecycle callback below uses it, so
     * nothing may touch it before injectDependencies runs.
     */
    @Inject
    lateinit var presenter: UserInformationPresenter

    @Inject
    lateinit var dateUtils: DateUtils

    /**
     * The adapters and the picker are created in setupViews. They are lateinit, so reading them
     * before that throws.
     */
    private lateinit var genreSelectorAdapter: ShareSelectorAdapter
    private lateinit var countrySelectorAdapter: ShareSelectorAdapter
    private lateinit var datePicker: DatePickerFragment
    /**
     * Holds the four validated fields registered in setupViews. Its validate() is started only
     * from hideKeyboard().
     */
    private val validator = validation.FormValidator()

    private fun setupViews() {
        val phoneEditText: EditText = requireView().findViewById(R.id.userInfoPhoneEditText)
        val birthEditText: EditText = requireView().findViewById(R.id.userInfoBirthEditText)
        val genreEditText: EditText = requireView().findViewById(R.id.userInfoGenreEditText)
        val countryEditText: EditText = requireView().findViewById(R.id.userInfoCountryEditText)

        val editTexts = arrayOf(phoneEditText, birthEditText, genreEditText, countryEditText)

        // The next button is enabled only while the listener reports all four fields filled. Each
        // report looks the button up again from the root view.
        ViewUtils.watchFieldsFilled(
            arrayListOf(*editTexts),
            object : ViewUtils.FilledStateListener {
                override fun onAllFilled() {
                    val button: Button = requireView().findViewById(R.id.userInfoNextButton)
                    button.isEnabled = true
                }

                override fun onNotAllFilled() {
                    val button: Button = requireView().findViewById(R.id.userInfoNextButton)
                    button.isEnabled = false
                }
            },
            true
        )
        // The phone field gets two rules in order, non-empty and then the phone pattern, each with
        // its own message. Birth, genre and country get only a non-empty rule.
        val phoneErrorText = getString(R.string.user_info_phone_error_empty)
        val phoneErrorInvalidText = getString(R.string.user_info_phone_error_invalid)
        val phoneValidatedField = validation.model.ValidatedField(phoneEditText)
        phoneValidatedField.addRule(form.validation.rule.NotEmptyRule<TextView>().apply { setErrorMessage(phoneErrorText) })
        phoneValidatedField.addRule(
            form.validation.rule.PatternRule<TextView>(ValidationPatterns.instance.getPhonePattern())
                .apply { setErrorMessage(phoneErrorInvalidText) }
        )

        validator.addField(phoneValidatedField)

        val birthErrorText = getString(R.string.user_info_birth_error_empty)

        val birthValidatedField = validation.model.ValidatedField(birthEditText)
        birthValidatedField.addRule(form.validation.rule.NotEmptyRule<TextView>().apply { setErrorMessage(birthErrorText) })

        validator.addField(birthValidatedField)

        val genreErrorText = getString(R.string.user_info_genre_error_empty)

        val genreValidatedField = validation.model.ValidatedField(genreEditText)
        genreValidatedField.addRule(form.validation.rule.NotEmptyRule<TextView>().apply { setErrorMessage(genreErrorText) })

        validator.addField(genreValidatedField)

        val countryErrorText = getString(R.string.user_info_country_error_empty)

        val countryValidatedField = validation.model.ValidatedField(countryEditText)
        countryValidatedField.addRule(form.validation.rule.NotEmptyRule<TextView>().apply { setErrorMessage(countryErrorText) })

        validator.addField(countryValidatedField)

        // When validation passes, the phone number is submitted to the presenter.
        validator.setListener(object : validation.model.ValidationListener {
            override fun onSuccess() {
                submitPhone()
            }

            override fun onErrors(errors: MutableList<validation.model.ViewError>?) {
            }
        })

        // Formats the number as it is typed, so the text checked by the pattern rule and sent by
        // submitPhone is the formatted text.
        phoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // Init date picker dialog
        val now = Calendar.getInstance()
        // Calendar months are 0-based, so the + 1 turns January's 0 into 1 before the value goes
        // to the picker factory.
        val year = now[Calendar.YEAR]
        val month = now[Calendar.MONTH] + 1
        val day = now[Calendar.DAY_OF_MONTH]
        // Built once per setupViews call, with the current time in millis passed as one of its
        // limits.
        datePicker = DatePickerFragment.FACTORY.newInstanceWithLimits(
            year,
            month,
            day,
            null,
            now.timeInMillis,
            true
        )
        // The dialog's year, month and day go to the presenter unchanged. The presenter stores the
        // date and writes the display text back through showPasswordError.
        datePicker.setOnDateSetListener(DatePickerDialog.OnDateSetListener { _, year, month, day ->
            presenter.onDateSelected(
                year,
                month,
                day
            )
        })

        // Tapping the overlay focuses the birth field and hides the keyboard before the picker
        // opens.
        val birthOverlay: View = requireView().findViewById(R.id.userInfoBirthOverlay)
        birthOverlay.setOnClickListener {
            requireView().findViewById<EditText>(R.id.userInfoBirthEditText).requestFocus()
            activity?.let { hideKeyboard(activity = it) }
            datePicker.show(parentFragmentManager)
        }

        // Genre selector
        genreSelectorAdapter = ShareSelectorAdapter(
            object : ShareSelectorAdapter.OnItemSelectedListener {
                // Passes the displayed label to the presenter, which maps it back to a Gender and
                // writes it into the genre field through showEmailError. The list is then hidden.
                override fun onItemSelected(value: String) {
                    presenter.onGenreSelected(requireContext(), value)

                    val recyclerView: RecyclerView =
                        requireView().findViewById<RecyclerView>(R.id.userInfoGenreRecyclerView)
                    hide(recyclerView)
                }
            }
        )

        val genreRecyclerView: RecyclerView =
            requireView().findViewById<RecyclerView>(R.id.userInfoGenreRecyclerView)
        genreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        genreRecyclerView.adapter = genreSelectorAdapter

        // The labels are the localized strings of each Gender value, in declaration order. The
        // presenter maps a label back using a Context, so both sides must resolve the same
        // strings.
        val genres = Gender.values().map { getString(it.resValue) }
        genreSelectorAdapter.setItems(ArrayList<String>(genres))

        val genreArrow: View = requireView().findViewById(R.id.userInfoGenreArrow)
        // Focuses the genre field and hides the keyboard, then toggles the list: it is shown if
        // hidden and hidden if shown.
        genreArrow.setOnClickListener {
            requireView().findViewById<EditText>(R.id.userInfoGenreEditText).requestFocus()
            activity?.let { activity -> hideKeyboard(activity) }
            if (!isVisible(genreRecyclerView)) {
                show(genreRecyclerView)
            } else {
                hide(genreRecyclerView)
            }
        }

        val genreArrays = arrayOf(genreRecyclerView, genreArrow)
        // A touch reported through this callback hides the genre list. The list and its arrow are
        // passed alongside as a separate list.
        ViewUtils.setTouchListenerRecursive(
            requireView(),
            object : ViewUtils.TouchCallback {
                override fun onViewTouched(
                    view: View,
                    event: MotionEvent
                ) {
                    val recyclerView =
                        requireView().findViewById<RecyclerView>(R.id.userInfoGenreRecyclerView)
                    hide(recyclerView)
                }
            },
            genreArrays.asList()
        )

        // Country selector
        countrySelectorAdapter = ShareSelectorAdapter(
            object : ShareSelectorAdapter.OnItemSelectedListener {
                // Sends the country name. The presenter stores its code on the user and writes the
                // name back through showNameError.
                override fun onItemSelected(value: String) {
                    presenter.onCountrySelected(requireContext(), value)

                    val recyclerView: RecyclerView =
                        requireView().findViewById(R.id.userInfoCountryRecyclerView)
                    hide(recyclerView)
                }
            }
        )
        val countryRecyclerView: RecyclerView =
            requireView().findViewById(R.id.userInfoCountryRecyclerView)
        countryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        countryRecyclerView.adapter = countrySelectorAdapter

        // Country names come from CountryUtils, and the presenter converts the chosen name back to
        // a code with the same utility.
        countrySelectorAdapter.setItems(CountryUtils.countryNames)

        val countryArrow: View = requireView().findViewById(R.id.userInfoCountryArrow)
        countryArrow.setOnClickListener {
            requireView().findViewById<EditText>(R.id.userInfoCountryEditText).requestFocus()
            activity?.let { activity -> hideKeyboard(activity) }
            if (!isVisible(countryRecyclerView)) {
                show(countryRecyclerView)
            } else {
                hide(countryRecyclerView)
            }
        }

        val countryArrays = arrayOf(countryRecyclerView, countryArrow)

        // The same touch-to-hide setup as for genres, applied to the country list and its arrow.
        ViewUtils.setTouchListenerRecursive(
            requireView(),
            object : ViewUtils.TouchCallback {
                override fun onViewTouched(
                    view: View,
                    event: MotionEvent
                ) {
                    val recyclerView =
                        requireView().findViewById<RecyclerView>(R.id.userInfoCountryRecyclerView)
                    hide(recyclerView)
                }
            },
            countryArrays.asList()
        )

        val startRegistrationButton: Button =
            requireView().findViewById<Button>(R.id.userInfoNextButton)

        // Next only starts the chain. presenter.onNextClicked calls navigateToHome and then
        // hideKeyboard, which runs validation.
        startRegistrationButton.setOnClickListener(View.OnClickListener {
            presenter.onNextClicked()
        })

        // The IME next action on the phone field clicks the birth overlay, which opens the date
        // picker. Returning false leaves the action to default handling as well.
        phoneEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                val view: View = requireView().findViewById<View>(R.id.userInfoBirthOverlay)
                view.performClick()
            }
            false
        }
    }

    private fun injectDependencies() {
        // Builds the login fragment component with a module that receives this fragment, then
        // fills the @Inject fields.
        appComponent.createLoginFragmentBuilder(LoginViewModule(this)).injectMembers(this)
    }

    /**
     * Writes the chosen genre label into the genre field. It is called from
     * presenter.onGenreSelected.
     */
    override fun showEmailError(genre: String) {
        val birthEditText: EditText = requireView().findViewById(R.id.userInfoGenreEditText)
        birthEditText.setText(genre)
    }

    /**
     * Shows the birth date text built by the presenter in the birth field.
     */
    override fun showPasswordError(dateString: String) {
        val birthEditText: EditText = requireView().findViewById(R.id.userInfoBirthEditText)
        birthEditText.setText(dateString)
    }

    /**
     * Shows the selected country name in the country field.
     */
    override fun showNameError(country: String) {
        val countryEditText: EditText = requireView().findViewById(R.id.userInfoCountryEditText)
        countryEditText.setText(country)
    }

    /**
     * Called from the validator's onSuccess. It sends the phone text, as typed and formatted, to
     * the presenter.
     */
    fun submitPhone() {
        val phoneEditText: EditText = requireView().findViewById(R.id.userInfoPhoneEditText)
        presenter.registerUser(phoneEditText.text.toString())
    }

    /**
     * Runs form validation. If it passes, the validator listener calls submitPhone.
     */
    override fun hideKeyboard() {
        validator.validate()
    }

    override fun navigateToHome() {
        // Only hides the soft keyboard.
        hideKeyboard(activity = requireActivity())
    }

    override fun navigateToSignUp() {
        // Shown when registration fails with UserDuplicatedException.
        DialogFactory.instance.createOkDialog(
            requireContext(),
            -1,
            R.string.user_info_email_error_registered
        ).show()
    }

    /**
     * Called after the update and the verification email both succeed. The host activity must be a
     * SignUpActivity, or the cast throws.
     */
    override fun navigateToRecovery() {
            (activity as SignUpActivity).resendVerificationEmail()
    }

    /**
     * Shown when a server error's messages include MobilePhone.
     */
    override fun showAccessError() {
        DialogFactory.instance.createOkDialog(
            requireContext(),
            -1,
            R.string.user_info_phone_error_registered
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection happens here, before onViewCreated, so the presenter is ready when setupViews
        // and setUserData use it.
        val rootView = inflater.inflate(R.layout.fragment_user_information, container, false)
        injectDependencies()
        return rootView
    }

    companion object {
        const val EXTRA_USER_DATA = "EXTRA_USER"
        const val EXTRA_PASSWORD = "EXTRA_PASSWORD"

        /**
         * Puts the user and password into the arguments that onViewCreated reads. A fragment
         * created without them throws there.
         */
        fun newInstance(user: User, password: String): UserInformationFragment {
            val fragment = UserInformationFragment()
            val arguments = Bundle()
            arguments.putParcelable(
                EXTRA_USER_DATA,
                user
            )
            arguments.putString(EXTRA_PASSWORD, password)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Disposes pending registration calls. The CompositeDisposable also disposes anything added to
     * it afterwards.
     */
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Both arguments are force-unwrapped, so a missing bundle, user or password throws a
        // NullPointerException. setupViews runs first, but its listeners reach the presenter only
        // on user input, after setUserData has run.
        val user = arguments!!.getParcelable<User>(EXTRA_USER_DATA)!!
        val password = arguments!!.getString(EXTRA_PASSWORD)!!
        presenter.setUserData(user, password)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
