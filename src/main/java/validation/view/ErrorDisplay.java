package validation.view;

import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Class used to display error messages associated to a View.
 * The goal is to try to display the error in a TextInputLayout
 * ancestor if existing, if not just display the error in the view
 * */
public class ErrorDisplay {

     /**
        * It clears the error established in the view or in its TextInputLayout
        * ancestor if existing.
        * @param view is an View.
        */
    public static void clearError(View view) {
        // EditText is tested first because it is also a TextView. Other views are left unchanged.
        if (view instanceof EditText) {
            clearEditTextError((EditText) view);
        } else if (view instanceof TextView) {
            ((TextView) view).setError(null);
        }
    }

    private static void clearEditTextError(EditText editText) {
        // Check if this editText is descendant of a TextInputLayout
        TextInputLayout textInputLayout = findInputLayout(editText);
        if (textInputLayout != null) {
            textInputLayout.setError(null);
            // Disabling after clearing removes the error area, so the layout shrinks back.
            textInputLayout.setErrorEnabled(false);
        } else {
            editText.setError(null);
        }
    }

    private static TextInputLayout findInputLayout(EditText editText) {
        View view = editText;
        // look at most two levels up
        for (int i = 0; i < 2; i++) {
            final ViewParent parent = view.getParent();
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            if (parent == null) {
                return null;
            }
            view = (View) parent;
        }
        return null;
    }

    /**
        * It shows an error message in the view or  TextInputLayout ancestor.
        * @param view is an View.
        * @param errorMessage is the error message.
        */
    public static void showError(View view, String errorMessage) {
        if (view instanceof EditText) {
            showEditTextError((EditText) view, errorMessage);
        } else if (view instanceof TextView) {
            ((TextView) view).setError(errorMessage);
        }
    }

    private static void showEditTextError(EditText editText, String errorMessage) {
        // Check if this editText is descendant of a TextInputLayout
        TextInputLayout textInputLayout = findInputLayout(editText);
        if (textInputLayout != null) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(errorMessage);
        } else {
            editText.setError(errorMessage);
        }
    }
}
