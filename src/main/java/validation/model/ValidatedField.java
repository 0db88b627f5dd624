package validation.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import form.validation.rule.ValidationRule;

/**
 * Class to encapsulate a View and a list of rules to validate it.
 * */
public class ValidatedField{
    private View view;
    private List<ValidationRule> rules = new ArrayList<>();
    /**
     * Starts true, and this class has no setter for it.
     */
    private boolean enabled = true;
    /**
     * Null means the FormValidator default mode applies.
     */
    private TriggerMode mode;

    public ValidatedField(View view) {
        this.view = view;
    }

     /**
      * It adds a rule to the field to validate.
      * @param rule is a ValidationRule.
      * */
    public ValidatedField addRule(ValidationRule rule) {
        // Duplicate rules, by equals, are ignored. Rules are checked in insertion order.
        if(!rules.contains(rule)){
            rules.add(rule);
        }
        return this;
    }

     /**
      * It retrieves the field trigger mode.
      * @return a TriggerMode with the field mode.
      * */
    public TriggerMode getMode() {
        return mode;
    }

    /**
      * It retrieves the field rules.
      * @return a List<ValidationRule>.
      * */
    public List<ValidationRule> getRules() {
        // Returns the live list, so changes to it alter the rules that are checked.
        return rules;
    }

     /**
      * It retrieves the field view.
      * @return a View.
      * */
    public View getView() {
        return view;
    }

    /**
     * It tells whether the field error is cleared as soon as its text changes.
     * @return a Boolean with the value if the field is enabled.
     * */
    public boolean isEnabled() {
        return enabled;
    }
}
