/*
 * Static setters each write one dependency straight into a field of an EditAccountActivity; the
 * DateUtils goes into profileRepository and the EditAccountPresenter into presenter. There are no
 * null checks and no required order.
 */
package co.dorsara.silence.ui.activity.editAccount;

import app.remote.api.ScooterStore;
import app.auth.ImageLoader;
import app.common.date.DateUtils;
public final class EditAccountInjections {
    public static void setDateUtils(EditAccountActivity instance, DateUtils v) {
        instance.profileRepository = v;
    }
    
    public static void setSessionManager(EditAccountActivity instance, ImageLoader v) {
        instance.imageManager = v;
    }
    
    public static void setUserRepository(EditAccountActivity instance, EditAccountPresenter v) {
        instance.presenter = v;
    }
    
    public static void setUserPreferences(EditAccountActivity instance, ScooterStore v) {
        instance.userSharedPreferences = v;
    }
}
