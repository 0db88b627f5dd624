package validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/** The rules the login, sign-up and user-information forms put on their fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInFormRulesTest {

    private static EditText field(String text) {
        LinearLayout form = new LinearLayout(RuntimeEnvironment.getApplication());
        EditText editText = new EditText(form.getContext());
        editText.setText(text);
        form.addView(editText);
        return editText;
    }

    private static <R extends form.validation.rule.ValidationRule<TextView>> R rule(R rule, String message) {
        rule.setErrorMessage(message);
        return rule;
    }

    /** The sign-up form's e-mail field: required, then an e-mail address. */
    private static String signUpEmail(String text) {
        EditText email = field(text);
        new FormValidator().addField(new ValidatedField(email)
                .addRule(rule(new NotEmptyRule<>(), "empty"))
                .addRule(rule(new PatternRule<>(ValidationPatterns.instance.getEmailPattern()), "invalid")))
                .validate();
        return email.getError() == null ? null : email.getError().toString();
    }

    /** The sign-up form's password field: required, at least 6 and at most 12 characters. */
    private static String signUpPassword(String text) {
        EditText password = field(text);
        new FormValidator().addField(new ValidatedField(password)
                .addRule(rule(new NotEmptyRule<>(), "empty"))
                .addRule(rule(new MinLengthRule<>(6), "min"))
                .addRule(rule(new MaxLengthRule<>(12), "max")))
                .validate();
        return password.getError() == null ? null : password.getError().toString();
    }

    @Test
    public void signUpEmailMustBeGivenAndBeAnAddress() {
        assertEquals("empty", signUpEmail(""));
        assertEquals("invalid", signUpEmail("rider.example.com"));
        assertEquals(null, signUpEmail("rider@example.com"));
    }

    @Test
    public void signUpPasswordKeepsToSixToTwelveCharacters() {
        assertEquals("empty", signUpPassword(""));
        assertEquals("min", signUpPassword("12345"));
        assertEquals(null, signUpPassword("123456"));
        assertEquals(null, signUpPassword("123456789012"));
        assertEquals("max", signUpPassword("1234567890123"));
    }

    @Test
    public void loginPasswordPatternRefusesFewerThanSixCharacters() {
        FormValidator login = new FormValidator()
                .addField(new ValidatedField(field("rider@example.com"))
                        .addRule(rule(new PatternRule<>(ValidationPatterns.instance.getEmailPattern()), "invalid")))
                .addField(new ValidatedField(field("abc"))
                        .addRule(rule(new PatternRule<>(ValidationPatterns.instance.getPasswordPattern()), "password")));

        assertFalse(login.validate());
    }

    @Test
    public void userInformationPhoneMustBeAnInternationalNumber() {
        EditText phone = field("600 000 000");
        FormValidator form = new FormValidator().addField(new ValidatedField(phone)
                .addRule(rule(new NotEmptyRule<>(), "empty"))
                .addRule(rule(new PatternRule<>(ValidationPatterns.instance.getPhonePattern()), "phone")));

        assertFalse(form.validate());
        assertEquals("phone", phone.getError().toString());

        phone.setText("+34 600 000 000");
        assertTrue(form.validate());
    }
}
