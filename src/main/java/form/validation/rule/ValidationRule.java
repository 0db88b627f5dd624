package form.validation.rule;

import android.view.View;

/**
 * A check on one view of a form, with the message shown when the view fails it.
 * */
public abstract class ValidationRule<T extends View> {
    private String message;

    /**
     * It tells whether the view passes this rule.
     * @param view is the view of the field.
     * */
    public abstract boolean isValid(T view);

    public String getErrorMessage() {
        return message;
    }

    public ValidationRule<T> setErrorMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
