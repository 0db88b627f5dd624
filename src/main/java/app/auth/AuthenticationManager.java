/*
 * Declares account operations as RxJava results: sign-up, sign-in and logout, email verification
 * and password reset, password change, user update, the biometric setting, and ID and refresh
 * tokens. signIn emits a Firebase GetTokenResult.
 */
package app.auth;

import co.dorsara.silence.domain.model.User;

import com.google.firebase.auth.GetTokenResult;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AuthenticationManager {

    Single<Boolean> isBiometricEnabled();

    /**
     * The only synchronous member; every other operation returns a Single or Completable.
     */
    boolean isLoggedIn();

    Completable logout();

    Completable sendVerificationEmail();

    Single<GetTokenResult> signIn(String email, String password);

    Completable changePassword(String oldPassword, String newPassword);

    Completable sendPasswordReset(String email);

    Single<Boolean> isEmailVerified(String email);

    Single<User> updateUser(User user, String password);

    Single<String> getIdToken();

    Single<String> getRefreshToken();

    Completable signUp(String email, String password);
}
