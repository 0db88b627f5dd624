package app.domain.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.LinearLayout;

import eco.silence.my.R;

import form.validation.rule.NotEmptyRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import validation.FormValidator;
import validation.model.ValidatedField;
import validation.model.ValidationListener;
import validation.model.ViewError;

/** The add-scooter rules: the frame number typed on the intro screen and the display code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeValidatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final LinearLayout form = new LinearLayout(app);

    private EditText field(String text) {
        EditText editText = new EditText(app);
        editText.setText(text);
        form.addView(editText);
        return editText;
    }

    @Test
    public void theFrameNumberIsRequired() {
        List<String> outcome = new ArrayList<>();
        EditText frame = field("");
        NotEmptyRule<EditText> notEmpty = new NotEmptyRule<>();
        notEmpty.setErrorMessage(app.getString(R.string.add_scooter_write_code_empty));
        FormValidator validator = new FormValidator()
                .addField(new ValidatedField(frame).addRule(notEmpty))
                .setListener(new ValidationListener() {
                    @Override
                    public void onSuccess() {
                        outcome.add("submitted");
                    }

                    @Override
                    public void onErrors(List<ViewError> errors) {
                        outcome.add(errors.get(0).getMessage());
                    }
                });

        assertFalse(validator.validate());
        frame.setText("VIN0005");
        assertTrue(validator.validate());
        assertEquals(List.of("Type the frame number of your scooter", "submitted"), outcome);
    }

    @Test
    public void theDisplayCodeHasAllItsCharacters() {
        CodeValidator rule = new CodeValidator();

        assertFalse(rule.isValid(field("")));
        assertFalse(rule.isValid(field("4821")));
        assertTrue(rule.isValid(field("4821A07C")));
    }
}
