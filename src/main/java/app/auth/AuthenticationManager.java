package app.auth;

import co.dorsara.silence.domain.model.User;

import com.google.firebase.auth.s_2;

import i.a.t;

/**
 * Sign-in, sign-up, password and token operations. Every method except isLoggedIn returns a
 * wrapped result instead of a plain value.
 */
public interface AuthenticationManager {

    t<Boolean> isBiometricEnabled();

    boolean isLoggedIn();

    i.a.b logout();

    i.a.b sendVerificationEmail();

    t<s_2> signIn(String email, String password);

    i.a.b changePassword(String oldPassword, String newPassword);

    i.a.b sendPasswordReset(String email);

    t<Boolean> isEmailVerified(String email);

    t<User> updateUser(User user, String password);

    t<String> getIdToken();

    t<String> getRefreshToken();

    i.a.b signUp(String email, String password);
}
