package form.validation.rule;

import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * The whole text of the view must match the pattern.
 * */
public class PatternRule<T extends TextView> extends ValidationRule<T> {
    private final Pattern pattern;

    public PatternRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean isValid(T view) {
        return pattern.matcher(view.getText()).matches();
    }
}
