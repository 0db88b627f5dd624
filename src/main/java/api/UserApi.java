/*
 * Declares the account operations the app calls: reading and updating the user, signing up and in,
 * checking whether an email is free, uploading an avatar file, and removing a device or logging
 * out.
 */
package api;

import io.reactivex.Completable;

import co.dorsara.silence.domain.model.User;

import io.reactivex.Single;

import java.io.File;

public interface UserApi {
    Single<User> getUser();

    Completable logOut();

    Completable unregisterDevice(final String deviceUUID);

    Single<Boolean> isEmailAvailable(final String email);

    /**
     * Signs in with the auth token together with the device's FCM token, that token's expiry, the
     * platform and the device UUID.
     */
    Completable logIn(final String authToken,
                final String fcmToken,
                final long fcmTokenExpiration,
                final String platform,
                final String deviceUUID);

    Single<User> signUp(final java.lang.String firstName, final java.lang.String lastName, final java.lang.String birthDate,
                   final java.lang.String email, final java.lang.String phone, final java.lang.String password);

    Completable uploadAvatar(final File file);

    Single<User> updateUser(final User user);
}
