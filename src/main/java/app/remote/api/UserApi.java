/*
 * Covers the signed-in user's account: login, session checks, loading and saving the profile,
 * avatar upload, email and phone verification, password reset, account removal, and on/off
 * switches for marketing, notifications and tracking. Every member returns an RxJava Completable
 * or Single. The default methods at the end add no logic. Each forwards to one abstract member, so
 * both names reach the same implementation and share its state.
 */
package app.remote.api;

import co.dorsara.silence.domain.model.User;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;

public interface UserApi {
    Completable clearSession();

    Completable sendVerificationEmail();

    Completable setMarketing(boolean enabled);

    Completable setNotifications(boolean enabled);

    Completable sendPasswordReset(String phone);

    Completable setTracking(boolean enabled);

    Completable updateUser(User user, String value);

    Completable loginAndRegisterDevice(String current, String replacement);

    Completable uploadAvatar(File file);

    Single<Boolean> checkEmail(String email);

    Single<User> getProfile();

    Single<Boolean> isEmailVerified();

    Single<Boolean> isLoggedIn();

    Single<Boolean> isPhoneVerified();

    Single<Boolean> isBleEnabled();

    Single<Boolean> hasSession();

    Single<User> loadUser();

    Single<User> getProfileFromMemory();

    Completable login(String email, String password);

    Completable toggleRegistered();

    Completable removeAccount();

    Completable registerCloudMessagingToken();

    Completable saveUser(User user);

    Completable saveToken(String language);

    // The callers' names for members above: the USER_SP_* settings, the cached user and the device.
    default Completable toggleBle(boolean enable) { return setMarketing(enable); }

    default Completable toggleSmartLogin(boolean enable) { return setNotifications(enable); }

    default Single<Boolean> isSmartLoginEnabled() { return hasSession(); }

    /**
     * togglePowerByShake and isPowerByShakeEnabled forward to setTracking and isPhoneVerified.
     * Changing what those abstract members do changes these callers' behaviour too.
     */
    default Completable togglePowerByShake(boolean enable) { return setTracking(enable); }

    default Single<Boolean> isPowerByShakeEnabled() { return isPhoneVerified(); }

    default Single<User> getUser() { return loadUser(); }

    /**
     * No extra work is added here: the Completable from registerCloudMessagingToken is returned as
     * is.
     */
    default Completable checkDevice() { return registerCloudMessagingToken(); }
}
