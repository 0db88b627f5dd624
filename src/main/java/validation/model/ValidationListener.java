package validation.model;

import java.util.List;

/**
 * Listener to be notified according to the form validation state
 * */
public interface ValidationListener {

 /**
  ** It is invoked when the form does not have any error.
  * */
    void onSuccess();

   /**
    * Notifies the validation errors listener.
	* 
    * @param errors list of ViewError about the validation errors
    * */
    void onErrors(List<ViewError> errors);
}
