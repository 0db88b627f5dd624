package app.domain.validation;

import android.widget.TextView;

import form.validation.rule.ValidationRule;

import javax.inject.Inject;

/**
 * The rule for the code the scooter shows on its display: CODE_LENGTH letters or digits, one per
 * field of the display screen.
 */
public class CodeValidator extends ValidationRule<TextView> {
    public static final int CODE_LENGTH = 8;

    @Inject
    public CodeValidator() {
    }

    @Override
    public boolean isValid(TextView view) {
        CharSequence code = view.getText();
        if (code.length() != CODE_LENGTH) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isLetterOrDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
