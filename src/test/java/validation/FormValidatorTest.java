package validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.ValidationPatterns;
import form.validation.rule.MaxLengthRule;
import form.validation.rule.MinLengthRule;
import form.validation.rule.NotEmptyRule;
import form.validation.rule.PatternRule;
import validation.model.ValidatedField;
import validation.model.ValidationListener;
import validation.model.ViewError;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormValidatorTest {

    private final LinearLayout form = new LinearLayout(RuntimeEnvironment.getApplication());
    private final List<String> outcome = new ArrayList<>();

    private EditText field(String text) {
        EditText editText = new EditText(form.getContext());
        editText.setText(text);
        form.addView(editText);
        return editText;
    }

    private FormValidator validator(EditText email, EditText password) {
        NotEmptyRule<EditText> required = new NotEmptyRule<>();
        required.setErrorMessage("Email required");
        PatternRule<EditText> emailPattern = new PatternRule<>(ValidationPatterns.instance.getEmailPattern());
        emailPattern.setErrorMessage("Email invalid");
        MinLengthRule<EditText> min = new MinLengthRule<>(6);
        min.setErrorMessage("Too short");
        MaxLengthRule<EditText> max = new MaxLengthRule<>(12);
        max.setErrorMessage("Too long");
        return new FormValidator()
                .addField(new ValidatedField(email).addRule(required).addRule(emailPattern))
                .addField(new ValidatedField(password).addRule(min).addRule(max))
                .setListener(new ValidationListener() {
                    @Override
                    public void onSuccess() {
                        outcome.add("success");
                    }

                    @Override
                    public void onErrors(List<ViewError> errors) {
                        for (ViewError error : errors) {
                            outcome.add(error.getMessage());
                        }
                    }
                });
    }

    @Test
    public void aGoodFormPasses() {
        EditText email = field("rider@example.com");
        EditText password = field("secret1");

        assertTrue(validator(email, password).validate());
        assertEquals(List.of("success"), outcome);
        assertNull(email.getError());
    }

    @Test
    public void anEmptyRequiredFieldFailsWithTheRuleMessage() {
        EditText email = field("");
        EditText password = field("secret1");

        assertFalse(validator(email, password).validate());
        assertEquals(List.of("Email required"), outcome);
        assertEquals("Email required", email.getError().toString());
        assertNull(password.getError());
    }
}
