package validation.model;

/**
 * Enum used to establish the event on which the FormValidator will trigger the validation.
 */
public enum TriggerMode {
    /**
     * ON_VALIDATE checks fields only when FormValidator.validate() is called.
     */
    ON_VALIDATE,
    ON_CONTENT_CHANGE,
    ON_FOCUS_CHANGE
}
