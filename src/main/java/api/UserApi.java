package api;

import co.dorsara.silence.domain.model.User;

import i.a.t;

import java.io.File;

public interface UserApi {
    t<User> getUser();

    i.a.b logOut();

    i.a.b unregisterDevice(final String deviceUUID);

    t<Boolean> isEmailAvailable(final String email);

    /**
     * fcmTokenExpiration is a long; all other login values are strings.
     */
    i.a.b logIn(final String authToken,
                final String fcmToken,
                final long fcmTokenExpiration,
                final String platform,
                final String deviceUUID);

    /**
     * All six sign-up fields, birth date included, are plain strings.
     */
    t<User> signUp(final java.lang.String firstName, final java.lang.String lastName, final java.lang.String birthDate,
                   final java.lang.String email, final java.lang.String phone, final java.lang.String password);

    i.a.b uploadAvatar(final File file);

    t<User> updateUser(final User user);
}
