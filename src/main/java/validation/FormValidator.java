/*
 * Attaches validation rules to Android views and reports the form's state to one listener.
 * addField picks each field's trigger mode, which is the field's own or else the ON_VALIDATE
 * default, and attaches focus or text listeners. Those events call revalidate, which shows or
 * clears the field's first rule error and moves the field into or out of pendingFields.
 * updateState then calls onSuccess when every field is pending and onErrors with the shared errors
 * list otherwise. validate checks all fields at once and reports directly, leaving pendingFields
 * as it is.
 */
package validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import validation.model.ValidatedField;
import validation.model.NumericField;
import validation.model.TriggerMode;
import validation.model.ValidationListener;
import validation.model.ViewError;
import validation.view.ErrorDisplay;
import form.validation.rule.ValidationRule;

/**
 * Class used to validate form components and notify a listener about errors
 * or form validity. To get started just initialize this object and add your 
 * fields.
 * */
public class FormValidator{
    private List<ValidatedField> fields = new ArrayList<>();
    /**
     * Holds the fields whose last revalidation passed. The form counts as valid when this list is
     * as long as fields.
     */
    private List<ValidatedField> pendingFields = new ArrayList<>();

    /**
     * Shared list filled by revalidate and pruned per view by clearError. It is what updateState
     * passes to onErrors.
     */
    List<ViewError> errors = new ArrayList<>();
    private TriggerMode mode = TriggerMode.ON_VALIDATE;
    /**
     * When false, collectErrors stops at the first failing rule, so each field adds at most one
     * ViewError.
     */
    private boolean collectAll = false;
    private ValidationListener listener;

    private void addPending(ValidatedField field) {
        // The contains guard keeps each field in the list at most once, which keeps the size
        // comparison in updateState exact.
        if (!pendingFields.contains(field)) {
            pendingFields.add(field);
        }
        updateState();
    }

    private List<ViewError> findErrors(ValidatedField field) {
        return collectErrors(field, true);
    }

    /**
     * Runs the rules in list order, and only the first failure is displayed. For example, with
     * collectAll false, if rules A and B both fail, the result is [A's error] and A's message is
     * shown. With no failure, or with showError false, the view's error is cleared and its entries
     * are dropped from errors.
     */
    private List<ViewError> collectErrors(ValidatedField field, boolean showError) {
        List<ViewError> allErrors = new ArrayList<>();
        View view = field.getView();
        ViewError viewError = null;
        for (ValidationRule pair : field.getRules()) {
            if (!pair.isValid(view)) {
                ViewError e = new ViewError(view, pair.getErrorMessage());
                allErrors.add(e);
                if (viewError == null) {
                    viewError = e;
                }
                if (!collectAll) {
                    break;
                }
            }
        }
        if (viewError != null && showError) {
            ErrorDisplay.showError(view, viewError.getMessage());
        } else {
            clearError(field);
        }
        return allErrors;
    }

    /**
     * update internal state including callbacks.
     */
    private void updateState() {
        // For example, with 3 fields and 2 pending, the listener gets onErrors with the current
        // shared errors.
        if (fields.size() == pendingFields.size()) {
            notifySuccess();
        } else {
            notifyErrors(errors);
        }
    }

    private void formatInput(NumericField field) {
        View view = field.getView();
        TextView editText = (TextView) view;
        String value = field.stripNonDigits(editText.getText().toString());
        // setText below fires onTextChanged again. The stripped digits then match the stored
        // value, which ends the loop. For example, stored "123" and text "123-4" give "1234",
        // which differs from "123", so it reformats once.
        if (!value.equals(field.getValue())) {
            String formatted = field.formatNumber(value);
            field.setValue(value);
            editText.setText(formatted);
            if (view instanceof EditText) {
                ((EditText) view).setSelection(editText.length());
            }
        }
    }

    private void clearError(ValidatedField field){
    	 // clear the error shown on the view or its inputlayout
        View view = field.getView();
        ErrorDisplay.clearError(view);
        //remove the error for this view if exists
        List<ViewError> newErrors = new ArrayList<>();
        for (ViewError e : errors) {
            // Errors are matched by view id, so any other view with the same id loses its entries
            // as well.
            if (e.getView().getId() != view.getId()) {
                newErrors.add(e);
            }
        }
        errors.clear();
        errors.addAll(newErrors);
    }
    
    private void applyMode(ValidatedField field, TriggerMode mode) {
        switch (mode) {
            case ON_VALIDATE:
                bindValidate(field);
                break;
            case ON_FOCUS_CHANGE:
                bindFocusChange(field);
                break;
            case ON_CONTENT_CHANGE:
                bindContentChange(field);
                break;
            default:
                break;
        }
    }

    private boolean isValid(ValidatedField field) {
        // With showError false nothing is displayed, but collectErrors still clears this view's
        // shown error and its entries in errors.
        List<ViewError> errors = collectErrors(field, false);
        return errors.isEmpty();
    }

    private void notifyErrors(List<ViewError> errors) {
        if (listener != null) {
            listener.onErrors(errors);
        }
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void removePending (ValidatedField field) {
        if (pendingFields.contains(field)) {
            pendingFields.remove(field);
        }
        updateState();
    }
    
    private void bindContentChange(ValidatedField field) {
        bindTextWatcher(field, true);
    }

    private void bindFocusChange(final ValidatedField field) {
        View view = field.getView();
        //The form is valid if field is initially valid
        if (isValid(field)) {
            // A field that starts invalid is only counted after it passes a revalidation on focus
            // loss.
            addPending(field);
        }
        //revalidate when the view loses focus
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    revalidate(field);
                }
            }
        });

        // This watcher only clears errors and formats numeric input. Revalidation waits for focus
        // loss.
        bindTextWatcher(field, false);

    }

    private void bindValidate(ValidatedField field) {
        bindTextWatcher(field, false);
    }

    private void bindTextWatcher(final ValidatedField field, final boolean onContentChange) {
        final boolean enabled = field.isEnabled();
        final boolean numeric = field instanceof NumericField;
        // The watcher is skipped only when it would do nothing: no clearing, no formatting and no
        // revalidation. Views that are not TextViews get no watcher at all.
        if (!enabled && !numeric && !onContentChange) {
            return;
        }
        if (!(field.getView() instanceof TextView)) {
            return;
        }
        final TextView textView = ((TextView) field.getView());
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (enabled) {
                    clearError(field);
                }
                if (numeric) {
                    formatInput((NumericField) field);
                }
                // Because of hasFocus, text set while the view is unfocused does not trigger
                // revalidation. The setText in formatInput re-enters this method.
                if (onContentChange && textView.hasFocus()) {
                    revalidate(field);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void revalidate(ValidatedField field) {
        // Clearing first removes this field's old entries, so the addAll below does not duplicate
        // them.
        clearError(field);
        List<ViewError> errors = findErrors(field);
        if (errors.isEmpty()) {
            addPending(field);
        } else {
            this.errors.addAll(errors);
            removePending(field);
        }
    }

     /**
      ** It adds a field to the FormValidator.
      * @param field is a ValidatedField
      */
    public FormValidator addField(ValidatedField field) {
        if (!fields.contains(field)) {
            fields.add(field);
            // A field added a second time is ignored, so its listeners are never attached twice.
            TriggerMode fieldMode = field.getMode() != null ? field.getMode() : this.mode;
            applyMode(field, fieldMode);
        }
        return this;
    }

     /**
      ** It adds a Validationlistener to the validator.
      * @param listener is a ValidationListener
      * */
    public FormValidator setListener(ValidationListener listener) {
        this.listener = listener;
        return this;
    }

     /**
      ** It manually validates fields in the form.
      * */
    public boolean validate() {
        List<ViewError> allErrors = new ArrayList<>();
        // findErrors shows each field's first error and clears the error on fields that pass. The
        // collected list is not stored in errors.
        for (ValidatedField field : fields) {
            allErrors.addAll(findErrors(field));
        }
        // A validator with no fields reports success and returns true.
        if (allErrors.isEmpty()) {
            notifySuccess();
            return true;
        } else {
            notifyErrors(allErrors);
            return false;
        }
    }
}
