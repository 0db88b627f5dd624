package form.validation.rule;

import android.widget.TextView;

/**
 * The view's text must have at least minLength characters.
 * */
public class MinLengthRule<T extends TextView> extends ValidationRule<T> {
    private final int minLength;

    public MinLengthRule(int minLength) {
        this.minLength = minLength;
    }

    @Override
    public boolean isValid(T view) {
        return view.getText().length() >= minLength;
    }
}
