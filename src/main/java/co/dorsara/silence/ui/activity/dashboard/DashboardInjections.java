/*
 * Static setters each write one dependency straight into a field of a DashboardActivity, with no
 * null check and no required order; they only assign, so a later call replaces the earlier value.
 */
package co.dorsara.silence.ui.activity.dashboard;

import app.remote.api.ScooterStore;
import app.remote.api.UserApi;
import app.auth.ImageLoader;

public final class DashboardInjections {
    public static void setSessionManager(DashboardActivity instance, ImageLoader v) {
        instance.imageManager = v;
    }
    
    public static void setPresenter(DashboardActivity instance, DashboardPresenter v) {
        instance.presenter = v;
    }
    
    public static void setUserRepository(DashboardActivity instance, UserApi v) {
        instance.userRepository = v;
    }
    
    public static void setUserPreferences(DashboardActivity instance, ScooterStore v) {
        instance.userSharedPreferences = v;
    }
}
