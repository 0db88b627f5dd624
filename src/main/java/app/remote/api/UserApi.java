package app.remote.api;

import co.dorsara.silence.domain.model.User;

import i.a.b;
import i.a.t;

import java.io.File;

/**
 * Every method acts on the current user, so none takes a user id.
 */
public interface UserApi {
    b clearSession();

    b deleteAccount();

    b setMarketing(boolean enabled);

    b setNotifications(boolean enabled);

    b setPhone(String phone);

    b setTracking(boolean enabled);

    b updateUser(User user, String value);

    /**
     * Current password comes first, then the replacement.
     */
    b updatePassword(String current, String replacement);

    b uploadAvatar(File file);

    t<Boolean> checkEmail(String email);

    t<User> getCurrentUser();

    t<Boolean> isEmailVerified();

    t<Boolean> isLoggedIn();

    t<Boolean> isPhoneVerified();

    t<Boolean> hasAvatar();

    t<Boolean> hasSession();

    t<User> loadUser();

    t<User> fetchUser();

    b login(String email, String password);

    b logout();

    b refreshToken();

    b resetPassword();

    b saveUser(User user);

    b setLanguage(String language);
}
