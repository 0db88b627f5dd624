/*
 * Declares one method taking the DashboardActivity whose dependencies are to be set.
 */
package co.dorsara.silence.ui.activity.dashboard;

public interface DashboardInjector {
    void inject(DashboardActivity activity);
}
