package form.validation.rule;

import android.widget.TextView;

/**
 * The view's text must have at most maxLength characters.
 * */
public class MaxLengthRule<T extends TextView> extends ValidationRule<T> {
    private final int maxLength;

    public MaxLengthRule(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public boolean isValid(T view) {
        return view.getText().length() <= maxLength;
    }
}
