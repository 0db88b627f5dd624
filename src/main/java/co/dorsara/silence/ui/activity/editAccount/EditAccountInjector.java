/*
 * Declares one method taking the EditAccountActivity whose dependencies are to be set.
 */
package co.dorsara.silence.ui.activity.editAccount;

public interface EditAccountInjector {
    void inject( EditAccountActivity activity);
}
