/*
 * Shows an account-editing form, fills it with the user data passed to showUser, and sends the
 * edits back through EditAccountPresenter. onCreate inflates the layout, injects the presenter and
 * helpers, wires validation rules, pickers and selectors in setupForm, then calls
 * presenter.loadUser. Saving runs as a chain: the save menu item calls saveUserPhoto; when
 * showSuccess runs, the FormValidator checks every field, a pass hands the email to the presenter
 * through checkEmail, showEmailError sends name, last name and phone to saveUser, and onSaved
 * closes the screen. Gender and country are chosen from in-page RecyclerView lists, and the
 * birthday from a date picker fragment.
 */
package co.dorsara.silence.ui.activity.editAccount

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.remote.api.ScooterStore
import app.auth.ImageLoader
import app.share.selector.ShareSelectorAdapter
import app.scanner.BaseActivity
import app.date.picker.DatePickerFragment
import app.ui.util.hide
import app.ui.util.hideKeyboard
import app.ui.util.isVisible
import app.ui.util.removeFragment
import app.ui.util.show
import app.common.CountryUtils
import app.common.ValidationPatterns
import app.common.ViewUtils
import app.common.date.DateUtils
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Gender
import co.dorsara.silence.domain.model.User
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordActivity

import com.google.android.material.textfield.TextInputEditText

import eco.silence.my.R

import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.NotEmptyRule
import form.validation.rule.PatternRule

/**
 * Field values live only in the views and are read back by id when needed; the activity keeps no
 * copy of the user.
 */
class EditAccountActivity : BaseActivity(), EditAccountView {

    /**
     * Holds the seven validated fields added in setupForm. In this class validate() is called only
     * from showSuccess, and its onSuccess listener starts the email step.
     */
    private val validator = FormValidator()
    private lateinit var genreSelectorAdapter: ShareSelectorAdapter
    private lateinit var countrySelectorAdapter: ShareSelectorAdapter
    /**
     * The birthday picker currently attached, kept so showBirthdayPicker can remove it before
     * adding a new one; null until the first picker opens.
     */
    private var datePickerDialog: DatePickerFragment? = null
    /**
     * These four lateinit fields are expected to be set by the inject call in injectDependencies;
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: EditAccountPresenter
    lateinit var profileRepository: DateUtils
    lateinit var userSharedPreferences: ScooterStore
    lateinit var imageManager: ImageLoader

    /**
     * First step after a successful validation: reads the email as currently typed and hands it to
     * the presenter; the save continues in showEmailError.
     */
    fun checkEmail() {
        val email = findViewById<TextInputEditText>(R.id.editAccountEmailEditText)
            .text.toString()
        presenter.onEmailChanged(email)
    }

    /**
     * Builds the avatar URI from the user id and the ScooterStore, and loads it into the avatar
     * view with ic_avatar_placeholder passed as the placeholder drawable.
     */
    private fun loadAvatar(user: User) {
        imageManager.loadInto(
            this,
            Uri.parse(user.getAvatarUrl(user.id, userSharedPreferences)),
            findViewById(R.id.editAccountAvatarImageView),
            R.drawable.ic_avatar_placeholder
        )
    }

    /**
     * Looks up every view by id, so it must run after setContentView; presenter is only read
     * inside listeners, which fire after onCreate has injected it.
     */
    private fun setupForm() {
        // Initialize toolbar
        initToolbar(true, getString(R.string.account_title))
        // E-Mail
        val emailField = ValidatedField(
            findViewById<TextInputEditText>(R.id.editAccountEmailEditText)
        ).apply {
            // The email field pairs an emptiness rule with an email-pattern rule, and each rule
            // carries its own message string.
            addRule(
                NotEmptyRule<TextView>().apply {
                    errorMessage = getString(
                        R.string.user_info_email_error_empty
                    )
                }
            )
            addRule(
                PatternRule<TextView>(
                    ValidationPatterns.instance.emailPattern
                ).apply {
                    errorMessage = getString(
                        R.string.user_info_email_error_invalid
                    )
                }
            )
        }
        validator.apply {
            addField(emailField)
        }
        // First Name
        validator.addField(
            ValidatedField(
                findViewById<TextInputEditText>(R.id.editAccountNameEditText)
            ).apply {
                addRule(
                    NotEmptyRule<TextView>().apply {
                        errorMessage = getString(R.string.user_info_name_error_empty)
                    }
                )
                // First and last name share ValidationPatterns.namePattern but report different
                // error strings.
                addRule(
                    PatternRule<TextView>(
                        ValidationPatterns.instance.namePattern
                    ).apply {
                        errorMessage = getString(R.string.user_info_name_error_invalid)
                    }
                )
            }
        )
        // Last Name
        validator.addField(
            ValidatedField(
                findViewById<TextInputEditText>(R.id.editAccountLastNameEditText)
            ).apply {
                addRule(
                    NotEmptyRule<TextView>().apply {
                        errorMessage = getString(R.string.user_info_lastname_error_empty)
                    }
                )
                addRule(
                    PatternRule<TextView>(
                        ValidationPatterns.instance.namePattern
                    ).apply {
                        errorMessage = getString(R.string.user_info_lastname_error_invalid)
                    }
                )
            }
        )
        // Phone
        val phoneEditText = findViewById<TextInputEditText>(R.id.editAccountPhoneEditText)
        // phonePattern checks the text as formatted by the PhoneNumberFormattingTextWatcher added
        // below, with its separators included.
        validator.addField(
            ValidatedField(
                phoneEditText
            ).apply {
                addRule(
                    NotEmptyRule<TextView>().apply {
                        errorMessage = getString(R.string.user_info_phone_error_empty)
                    }
                )
                addRule(
                    PatternRule<TextView>(
                        ValidationPatterns.instance.phonePattern
                    ).apply {
                        errorMessage = getString(R.string.user_info_phone_error_invalid)
                    }
                )
            }
        )
        // Birthday
        validator.addField(
            ValidatedField(
                findViewById<TextInputEditText>(R.id.editAccountBirthdayEditText)
            ).apply {
                // Birthday, gender and country get only an emptiness rule; their text is filled by
                // showBirthday, showGenre and showCountry.
                addRule(
                    NotEmptyRule<TextView>().apply {
                        errorMessage = getString(R.string.user_info_birth_error_empty)
                    }
                )
            }
        )
        // Genre
        validator.addField(
            ValidatedField(
                findViewById<TextInputEditText>(R.id.editAccountGenreEditText)
            ).apply {
                addRule(
                    NotEmptyRule<TextView>().apply {
                        errorMessage = getString(R.string.user_info_genre_error_empty)
                    }
                )
            }
        )
        // Country
        validator.addField(
            ValidatedField(
                findViewById<EditText>(R.id.editAccountCountryEditText)
            ).apply {
                addRule(
                    NotEmptyRule<TextView>().apply {
                        errorMessage = getString(R.string.user_info_country_error_empty)
                    }
                )
            }
        )
        // A pass of validate() continues the save chain through checkEmail.
        validator.setListener(object : ValidationListener {

            override fun onErrors(errors: List<ViewError>) {}

            override fun onSuccess() {
                checkEmail()
            }
        })
        // Setup phone field format
        phoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        // Set up custom birthday selector
        findViewById<View>(R.id.editAccountBirthdayLayout)
            .setOnClickListener {
                // The birthday field takes focus and the keyboard is closed before the presenter
                // is told to open the picker.
                findViewById<TextInputEditText>(R.id.editAccountBirthdayEditText).requestFocus()
                hideKeyboard()
                presenter.onBirthdayClicked()
            }
        // Setup custom Genre selector
        genreSelectorAdapter = ShareSelectorAdapter(object : ShareSelectorAdapter.OnItemSelectedListener {

            // The chosen label goes to the presenter with this activity as context, and the list
            // collapses so the rest of the form is visible again.
            override fun onItemSelected(value: String) {
                presenter.onGenderSelected(this@EditAccountActivity, value)
                findViewById<RecyclerView>(R.id.editAccountGenreRecyclerView).hide()
            }
        })
        // Build Recycler View
        findViewById<RecyclerView>(R.id.editAccountGenreRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@EditAccountActivity)
            adapter = genreSelectorAdapter
        }
        // Offers every Gender except the one whose label is genre_other, each converted to its
        // localized string. For example, with three enum values including that one, two labels are
        // listed.
        genreSelectorAdapter.setItems(
            Gender.values()
                .filter { it.resValue != R.string.genre_other }
                .toList()
                .map { genre -> getString(genre.resValue) }.toCollection(ArrayList())
        )
        // Setup View
        findViewById<View>(R.id.editAccountGenreToggleView).setOnClickListener {
            // Each tap first focuses the gender field and closes the keyboard, then flips the
            // list: a hidden list is shown and a shown list is hidden.
            findViewById<TextInputEditText>(R.id.editAccountGenreEditText).requestFocus()
            hideKeyboard()
            findViewById<RecyclerView>(R.id.editAccountGenreRecyclerView).apply {
                if (!isVisible) {
                    show()
                } else {
                    hide()
                }
            }
        }
        // Setup reset on screen touch
        ViewUtils.setTouchListenerRecursive(
            ViewUtils.getContentView(this),
            object : ViewUtils.TouchCallback {
                // Touches delivered through the recursive listener collapse the gender list; the
                // list itself and its toggle are the views passed as the third argument.
                override fun onViewTouched(view: View, event: MotionEvent) {
                    findViewById<RecyclerView>(R.id.editAccountGenreRecyclerView).hide()
                }
            },
            listOf<View>(
                findViewById(R.id.editAccountGenreRecyclerView),
                findViewById(R.id.editAccountGenreToggleView)
            )
        )
        // Setup custom Country selector
        countrySelectorAdapter = ShareSelectorAdapter(object : ShareSelectorAdapter.OnItemSelectedListener {
            // Same flow as the gender selector: the presenter gets the chosen country name, then
            // the country list collapses.
            override fun onItemSelected(value: String) {
                presenter.onCountrySelected(this@EditAccountActivity, value)
                findViewById<RecyclerView>(R.id.editAccountCountryRecyclerView).hide()
            }
        })
        // Build Recycler View
        findViewById<RecyclerView>(R.id.editAccountCountryRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@EditAccountActivity)
            adapter = countrySelectorAdapter
        }
        // Country choices come straight from CountryUtils.countryNames, without filtering.
        countrySelectorAdapter.setItems(CountryUtils.countryNames)
        // Setup View
        findViewById<View>(R.id.editAccountCountryToggleView).setOnClickListener {
            // Toggles the country list the same way the gender toggle does, after focusing the
            // country field and closing the keyboard.
            findViewById<EditText>(R.id.editAccountCountryEditText).requestFocus()
            hideKeyboard()
            findViewById<RecyclerView>(R.id.editAccountCountryRecyclerView).apply {
                if (!isVisible) {
                    show()
                } else {
                    hide()
                }
            }
        }
        // Setup reset on screen touch
        ViewUtils.setTouchListenerRecursive(
            ViewUtils.getContentView(this),
            object : ViewUtils.TouchCallback {
                // Touches delivered here collapse the country list; the list and its toggle are
                // passed as the third argument, as for gender.
                override fun onViewTouched(view: View, event: MotionEvent) {
                    findViewById<RecyclerView>(R.id.editAccountCountryRecyclerView).hide()
                }
            },
            listOf<View>(
                findViewById(R.id.editAccountCountryRecyclerView),
                findViewById(R.id.editAccountCountryToggleView)
            )
        )
        // Phone keyboard 'next' click
        phoneEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // On the keyboard's Next action from the phone field, the birthday picker opens
            // through a simulated click on its layout. Returning false leaves the event
            // unconsumed, so the default Next handling still runs.
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    findViewById<View>(R.id.editAccountBirthdayLayout).performClick()
                }
                return false
            }
        })

        // The photo label and the avatar image both call onPhotoClicked, while a tap on
        // editAccountPhotoLayout calls onPhotoDialogOpened instead.
        findViewById<TextView>(R.id.editAccountPhotoTextView).setOnClickListener { presenter.onPhotoClicked() }
        findViewById<ImageView>(R.id.editAccountAvatarImageView).setOnClickListener { presenter.onPhotoClicked() }
        findViewById<LinearLayout>(R.id.editAccountPhotoLayout).setOnClickListener { presenter.onPhotoDialogOpened() }
    }

    /**
     * Builds the screen's subcomponent with an EditAccountModule bound to this activity and
     * injects into it. The application must be a SilenceApp, otherwise the cast throws
     * ClassCastException.
     */
    private fun injectDependencies() {
        (application as SilenceApp)
            .appComponent
            .createEditAccountBuilder(EditAccountModule(this))
            .inject(this)
    }

    /**
     * Plays slide-back animations, the reverse of those set in setupViews.
     */
    override fun onBackNavigated() {
        overridePendingTransition(
            R.anim.slide_in_from_left,
            R.anim.slide_out_to_right
        )
    }

    /**
     * Order matters: views must exist before setupForm looks them up, and injection must come
     * before loadUser, which reads presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_account)
        injectDependencies()
        setupForm()
        presenter.loadUser()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    /**
     * The save item starts the save chain with saveUserPhoto; any other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_save -> {
                presenter.saveUserPhoto()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Opens a picker over internal-storage images with request code 1000, the code that
     * onActivityResult checks.
     */
    override fun openGallery() {
        startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI).apply {
                type = "image/*"
            },
            1000
        )
    }

    /**
     * Only results for code 1000 with resultCode -1 (Activity.RESULT_OK) and a non-null data URI
     * reach the presenter; cancelled picks or results without data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (resultCode == -1) {
                data?.data?.also {
                    presenter.onPhotoSelected(it)
                }
            }
        }
    }

    override fun showUser(user: User, birthday: String) {
        // The filling runs in a post, so it happens on the UI thread after the work already queued
        // for the email view. user.gender must be non-null, and a null country leaves the country
        // field empty.
        findViewById<TextInputEditText>(R.id.editAccountEmailEditText).post {
            findViewById<TextInputEditText>(R.id.editAccountEmailEditText).setText(user.email)
            findViewById<TextInputEditText>(R.id.editAccountNameEditText).setText(user.name)
            findViewById<TextInputEditText>(R.id.editAccountLastNameEditText).setText(user.lastName)
            findViewById<TextInputEditText>(R.id.editAccountPhoneEditText).setText(user.telephone)
            findViewById<TextInputEditText>(R.id.editAccountBirthdayEditText).setText(birthday)
            // setText receives a string resource id here, so the localized gender label is shown,
            // in the same form as the labels offered in the gender list.
            findViewById<TextInputEditText>(R.id.editAccountGenreEditText).setText(user.gender!!.resValue)
            findViewById<EditText>(R.id.editAccountCountryEditText).setText(
                user.country?.let {
                    CountryUtils.getCountryNameByCode(
                        it
                    )
                }
            )
            loadAvatar(user)
        }
    }

    /**
     * Reads name, last name and phone as currently typed and passes them, in that order, to
     * presenter.saveUser; the email and the picker fields are not read here.
     */
    override fun showEmailError() {
        presenter.saveUser(
            findViewById<TextInputEditText>(R.id.editAccountNameEditText).text.toString(),
            findViewById<TextInputEditText>(R.id.editAccountLastNameEditText).text.toString(),
            findViewById<TextInputEditText>(R.id.editAccountPhoneEditText).text.toString()
        )
    }

    override fun showGenre(genre: String) {
        findViewById<TextInputEditText>(R.id.editAccountGenreEditText).setText(genre)
    }

    /**
     * Removes any earlier picker fragment first so only one is attached, then creates one with the
     * given date and the flag true and shows it; the picked date goes to presenter.onBirthdaySet.
     */
    override fun showBirthdayPicker(year: Int, month: Int, day: Int) {
        datePickerDialog?.also { supportFragmentManager.removeFragment(it) }
        datePickerDialog = DatePickerFragment.FACTORY.create(
            year, month, day, true
        ).apply {
            setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                // month counts from 1 (January = 1), as DatePickerFragment gives it, and is passed on
                // unchanged.
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    presenter.onBirthdaySet(year, month, dayOfMonth)
                }
            })
            show(supportFragmentManager)
        }
    }

    /**
     * Only closes the keyboard while the image is being saved; no progress view is shown here.
     */
    override fun showImageSaving() {
        hideKeyboard()
    }

    override fun showBirthday(dateString: String) {
        findViewById<TextInputEditText>(R.id.editAccountBirthdayEditText).setText(
            dateString
        )
    }

    /**
     * Runs every field rule; a pass continues the save chain through the validator listener's
     * onSuccess.
     */
    override fun showSuccess() {
        validator.validate()
    }

    /**
     * Sets the slide-in-from-right entry animation, which onBackNavigated reverses.
     */
    override fun setupViews() {
        overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left
        )
    }

    /**
     * Ends the save chain by closing the activity.
     */
    override fun onSaved() {
        finish()
    }

    override fun showCountry(country: String) {
        findViewById<EditText>(R.id.editAccountCountryEditText).setText(country)
    }

    override fun showPermissionDenied() {
        showToastResource(R.string.edit_account_edit_avatar_permissions_denied)
    }

    /**
     * Opens ChangePasswordActivity through its own createIntent.
     */
    override fun showPhotoDialog() {
        startActivity(ChangePasswordActivity.createIntent(this))
    }

    /**
     * Shows the given photo URI in the avatar view with the same placeholder drawable that
     * loadAvatar uses.
     */
    override fun showPhoto(uri: Uri) {
        imageManager.loadInto(
            this,
            uri,
            findViewById(R.id.editAccountAvatarImageView),
            R.drawable.ic_avatar_placeholder
        )
    }

    companion object Launcher {

        /**
         * The intent carries no extras, so the user shown here always comes from
         * presenter.loadUser.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, EditAccountActivity::class.java)
        }
    }
}
