package form.validation.rule;

import android.widget.TextView;

/**
 * A required field: the view's text must not be empty.
 * */
public class NotEmptyRule<T extends TextView> extends ValidationRule<T> {

    @Override
    public boolean isValid(T view) {
        return view.getText().length() > 0;
    }
}
