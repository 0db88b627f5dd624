/*
 * Checks that the code validator rejects an empty field and a four-character code and accepts an
 * eight-character one.
 */
package app.domain.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The add-scooter rule on the code the scooter's display shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeValidatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final LinearLayout form = new LinearLayout(app);

    /**
     * Each field is attached to the form layout before the validator sees it.
     */
    private EditText field(String text) {
        EditText editText = new EditText(app);
        editText.setText(text);
        form.addView(editText);
        return editText;
    }

    @Test
    public void theDisplayCodeHasAllItsCharacters() {
        CodeValidator rule = new CodeValidator();

        // Empty and four characters fail, while eight characters such as 4821A07C pass.
        assertFalse(rule.isValid(field("")));
        assertFalse(rule.isValid(field("4821")));
        assertTrue(rule.isValid(field("4821A07C")));
    }
}
