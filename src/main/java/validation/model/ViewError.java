package validation.model;

import android.view.View;

/**
 * An Error linked to a particular view.
 * */
public class ViewError {
    private View view;
    private String message;

    /**
      * @param view is a view.
      * @param message is the message of the error.
      * */
    public ViewError(View view, String message) {
        this.view = view;
        this.message = message;
    }

    /**
      * It retrieves the value of the error message.
      * @return a String with the value of the error.
      * */
    public String getMessage() {
        return message;
    }

    /**
      * It retrieves an view.
      * @return a View.
      * */
    public View getView() {
        return view;
    }
}
