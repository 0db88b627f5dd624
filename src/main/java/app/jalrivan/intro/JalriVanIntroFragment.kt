/*
 * Shows an intro screen with a scan button, a close link and a manual code form. A scan click goes
 * to the injected StartDispatcher and comes back as onStartRequested, which asks the host to retry
 * the camera. A manual submit runs FormValidator, and its success callback passes the field text
 * to the host's own presenter. Injection runs in onCreateView, before onViewCreated wires the
 * listeners, so presenter is set before any click can use it.
 */
package app.jalrivan.intro

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.scanner.BaseFragment
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivity
import co.dorsara.silence.ui.activity.jalriVan.JalriVanPresenter
import eco.silence.my.R
import app.ViewIds
import java.util.Locale
import javax.inject.Inject
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.NotEmptyRule
import form.validation.rule.ValidationRule

/**
 * Screen with a scan button, a close link and a manual code form. The host must be
 * JalriVanActivity, because the handlers cast to it.
 */
class JalriVanIntroFragment : BaseFragment(), StartListener {

    /**
     * Set by bindPresenter through a component built with this fragment as StartListener; because
     * it is lateinit, reading it before onCreateView throws.
     */
    @Inject
    lateinit var presenter: StartDispatcher

    /**
     * Belongs to the fragment instance rather than its view, and setupForm adds a field to it on
     * each call.
     */
    private val validator = FormValidator()

    private fun requireJalriVanActivity(): JalriVanActivity {
        return requireActivity() as JalriVanActivity
    }

    companion object Factory {

        fun newInstance() : JalriVanIntroFragment {
            return JalriVanIntroFragment()
        }
    }

    override fun onStartRequested() {
        (activity as JalriVanActivity).onCameraRetry()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View?
    {

        val rootView = inflater.inflate(R.layout.fragment_add_scooter_intro,
                                        container, false)
        bindPresenter()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.scanQrButton).setOnClickListener {
            presenter.dispatchStart()
        }
        requireView().findViewById<TextView>(ViewIds.closeText).setOnClickListener {
            requireJalriVanActivity().close()
        }
        setupForm()
    }

    private fun bindPresenter() {
        appComponent.createStartBuilder(StartModule(this)).inject(this)
    }

    private fun setupForm() {
        // Keeps the manual code in upper case and enables the button from 4 characters on
        requireView().findViewById<EditText>(ViewIds.jalriVanManualEditText).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val textInput = s.toString()
                    // Upper-casing uses the root locale, so "i" becomes "I" whatever the device
                    // locale is.
                    val textInputUpperCase = textInput.uppercase(Locale.ROOT)
                    // Text is rewritten only when it differs from its upper-case form. setText
                    // fires afterTextChanged again, but on that nested call the text already
                    // matches, so the rewrite stops after one round. setSelection keeps the cursor
                    // at the end.
                    if (!s.isNullOrEmpty() && s.toString() != textInputUpperCase) {
                        requireView().findViewById<EditText>(ViewIds.jalriVanManualEditText).setText(textInputUpperCase)
                        requireView().findViewById<EditText>(ViewIds.jalriVanManualEditText).setSelection(textInputUpperCase.length)
                    }
                    val button = requireView().findViewById<Button>(ViewIds.jalriVanManualButton)
                    // Counts characters after upper-casing: "ab1" leaves the button disabled and
                    // "ab12" enables it, and clearing the field disables it again.
                    button.isEnabled = requireView().findViewById<EditText>(ViewIds.jalriVanManualEditText).length() >= 4
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Wraps the manual field with a NotEmptyRule whose message comes from string resources;
        // validate() reports through the listener set below.
        val scooterSelectorField = ValidatedField(requireView().findViewById<EditText>(ViewIds.jalriVanManualEditText))
        val notEmpty: ValidationRule<TextView> = NotEmptyRule()
        notEmpty.setErrorMessage(getString(R.string.add_scooter_write_code_empty))
        scooterSelectorField.addRule(notEmpty)
        validator.addField(scooterSelectorField)

        validator.setListener(object : ValidationListener {
            override fun onErrors(errors: List<ViewError>?) {
                // On failure this listener only logs the error count and nothing is submitted.
                timber.log.Timber.e("Errors in jalriVanForm: ${errors?.size}")
            }

            override fun onSuccess() {
                submitManualCode()
            }
        })

        requireView().findViewById<Button>(ViewIds.jalriVanManualButton).setOnClickListener {
            validator.validate()
        }
    }

    /**
     * Uses the host activity's presenter, not the injected StartDispatcher, and sends the current,
     * already upper-cased text with false as the second argument.
     */
    fun submitManualCode() {
        val presenter: JalriVanPresenter = requireJalriVanActivity().presenter
        val manualInput = requireView().findViewById<EditText>(ViewIds.jalriVanManualEditText)
        presenter.verifyFrameNumber(manualInput.text.toString(), false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
