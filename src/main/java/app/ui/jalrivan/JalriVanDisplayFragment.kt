/*
 * Collects a code typed one character per field across eight EditTexts and hands the joined code
 * to the hosting activity's presenter. Dependencies are injected in onCreateView, and setupViews
 * then wires the form after the view exists. It registers a validator that checks the eighth
 * field, one TextWatcher shared by all fields that routes each edit to handleDigitChange, and one
 * key listener that clears or replaces a field and then calls moveFocus. The submit button runs
 * the validator, whose success callback calls submitCode, while the scanner text asks the
 * activity's presenter for camera permission.
 */
package app.ui.jalrivan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.common.date.DateUtils
import app.domain.validation.CodeValidator
import app.scanner.BaseFragment
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivity
import eco.silence.my.R
import kotlinx.android.synthetic.main.fragment_add_scooter_display.*
import javax.inject.Inject
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.NotEmptyRule
import form.validation.rule.ValidationRule

class JalriVanDisplayFragment : BaseFragment(), ViewContract {

    @Inject
    lateinit var presenter: PresenterContract
    @Inject
    lateinit var dateUtils: DateUtils
    @Inject
    lateinit var codeValidator: CodeValidator

    /**
     * Fields in entry order, so index i is the field numbered i + 1. It is assigned in setupViews,
     * so handleDigitChange, moveFocus and submitCode depend on setupViews having run.
     */
    private lateinit var editTextsCollection: Array<EditText>

    /**
     * Only the eighth field is registered with it, so validation succeeds once that field has
     * text, whatever the earlier fields hold.
     */
    private var validator = FormValidator()

    companion object {
        fun newInstance() = JalriVanDisplayFragment()
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any other activity.
     */
    private fun getJalriVanActivity() = (requireActivity() as JalriVanActivity)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_scooter_display, container, false)
        // Injection happens here, so presenter, dateUtils and codeValidator are set before
        // onViewCreated calls setupViews.
        attachPresenter()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic field references used by setupViews resolve against the fragment's view,
        // which exists only once onCreateView has returned it.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        val lastEditText = ValidatedField(jalriVanDisplayEditText8)
        val rule: ValidationRule<TextView?> = NotEmptyRule()
        rule.message = getString(R.string.add_scooter_display_code_error_empty)
        lastEditText.addRule(rule)
        validator.addField(lastEditText)
        validator.setListener(object : ValidationListener {
            override fun onSuccess() {
                submitCode()
            }

            override fun onErrors(errors: List<ViewError>?) {
            }

        })

        editTextsCollection = arrayOf(
            jalriVanDisplayEditText1,
            jalriVanDisplayEditText2,
            jalriVanDisplayEditText3,
            jalriVanDisplayEditText4,
            jalriVanDisplayEditText5,
            jalriVanDisplayEditText6,
            jalriVanDisplayEditText7,
            jalriVanDisplayEditText8
        )

        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(arg0: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // One watcher serves all eight fields, so the edited field is found through the
                // current focus rather than the editable. An edit made while no field is focused,
                // or while some other view has focus, is ignored.
                val focused: View? = requireActivity().currentFocus
                if (focused != null) {
                    when (focused.id) {
                        R.id.jalriVanDisplayEditText1 -> handleDigitChange(0)
                        R.id.jalriVanDisplayEditText2 -> handleDigitChange(1)
                        R.id.jalriVanDisplayEditText3 -> handleDigitChange(2)
                        R.id.jalriVanDisplayEditText4 -> handleDigitChange(3)
                        R.id.jalriVanDisplayEditText5 -> handleDigitChange(4)
                        R.id.jalriVanDisplayEditText6 -> handleDigitChange(5)
                        R.id.jalriVanDisplayEditText7 -> handleDigitChange(6)
                        R.id.jalriVanDisplayEditText8 -> handleDigitChange(7)
                    }
                }
            }
        }

        editTextsCollection.forEach {
            it.addTextChangedListener(watcher)
        }

        // Delete clears the field and steps back; any other character key but Enter
        // replaces the field's character and steps forward.
        val keyEventListener: View.OnKeyListener = object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                return when {
                    // Only ACTION_DOWN is acted on, so the key-up of the same press does nothing.
                    // Returning true consumes the event, so the EditText does not apply its own
                    // deletion as well.
                    event != null && event.action == KeyEvent.ACTION_DOWN &&
                            keyCode == KeyEvent.KEYCODE_DEL -> {
                        timber.log.Timber.d("DELETE")
                        view?.let {
                            val editText = it as EditText
                            editText.text.clear()
                            moveFocus(editText, false)
                        }
                        true
                    }
                    keyCode != KeyEvent.KEYCODE_ENTER && event != null &&
                            event.action == KeyEvent.ACTION_DOWN && event.unicodeChar != 0 -> {
                        view?.let {
                            val editText = it as EditText
                            // A key with no character gives unicodeChar 0 and is not handled
                            // here, so it is not consumed.
                            editText.setText(event.unicodeChar.toChar().toString())
                            moveFocus(editText, true)
                        }
                        true
                    }
                    else -> false
                }
            }
        }
        editTextsCollection.forEach {
            it.setOnKeyListener(keyEventListener)
        }

        jalriVanDisplaySubmitButton.setOnClickListener {
            validator.validate()
        }

        jalriVanDisplayScannerTextView.setOnClickListener {
            getJalriVanActivity().presenter.requestCameraPermission()
        }
    }

    private fun attachPresenter() {
        appComponent
            .createViewBuilder(ViewModule(this))
            .inject(this)
    }

    // Keeps one character per field and moves the focus as characters are typed or removed.
    private fun handleDigitChange(position: Int) {
        // Read after the edit has been applied, so it holds the field's new content.
        val text = editTextsCollection[position].editableText.toString()
        timber.log.Timber.d("doAfterTextChanged $position, text: $text")
        // The field got its one character: go to the next field.
        if (text.length == 1 && position < editTextsCollection.size - 1) editTextsCollection[position + 1].requestFocus()
        else if (text.isEmpty() && position > 0) editTextsCollection[position - 1].requestFocus()
        else if (text.length > 1) {
            editTextsCollection[position].setText(text.substring(0, 1))
            if (position < editTextsCollection.size - 1) {
                editTextsCollection[position + 1].run {
                    setText(text.substring(1, 2))
                    requestFocus()
                    setSelection(this.text.length)
                }
            }
        }
    }

    // Moves the focus to the field after or before the given one.
    private fun moveFocus(view: View, forward: Boolean) {
        // Matches by view id and gives -1 when the view is not one of the fields.
        val viewIndex = editTextsCollection.indexOfFirst {
            it.id == view.id
        }
        // For example, index 0 forward gives 1, index 7 backward gives 6, index 7 forward stays 7,
        // and any other index moves by one; index 0 backward gives -1.
        val newIndex = when {
            viewIndex == 0 && forward -> 1
            viewIndex == editTextsCollection.size - 1 -> if (!forward) viewIndex - 1 else viewIndex
            forward -> viewIndex + 1
            else -> viewIndex - 1
        }
        // Only indices 0 through size - 2 receive focus, so a result of -1 or 7 leaves focus where
        // it is.
        if (newIndex > -1 && newIndex < editTextsCollection.size - 1) editTextsCollection[newIndex].requestFocus()
    }

    fun submitCode() {
        var code = ""
        // Concatenates the fields in order; empty fields add nothing, so the code can be shorter
        // than eight characters.
        for (i in editTextsCollection.indices) code += editTextsCollection[i].text.toString()
        getJalriVanActivity().presenter.linkScooterByCode(code)
    }
}
