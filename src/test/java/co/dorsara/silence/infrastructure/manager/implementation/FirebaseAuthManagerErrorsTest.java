/*
 * Drives FirebaseAuthManager against the FirebaseAuth instance from getInstance and checks which
 * exception type each refusal maps to. Every test uses a fresh random address, so accounts left by
 * earlier runs cannot collide. The shared auth is signed out after each test, including failed
 * ones, so no session carries into the next test.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.networking.exceptions.TooManyRequestException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserDuplicatedException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserNotFoundException;

import com.google.firebase.auth.FirebaseAuth;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;

/**
 * How the sign-in service's refusals reach the app. (Wrong password and a missing customer role
 * are covered through the repository in UserRepositoryImplTest.)
 */
public class FirebaseAuthManagerErrorsTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    private final FirebaseAuthManager authManager = new FirebaseAuthManager(auth);

    @After
    public void signOut() {
        auth.signOut();
    }

    private static User newUser() {
        User user = new User();
        user.setEmail("rider-" + UUID.randomUUID() + "@mail.test");
        return user;
    }

    @Test
    public void loginWithAnUnknownAddressIsUserNotFound() {
        // blockingGet on this call returns the error as a value instead of throwing it, so the
        // test can check its type. The address has never been registered.
        Throwable error = authManager.changePassword(newUser().getEmail(), "secret1").blockingGet();

        assertTrue(error instanceof UserNotFoundException);
        assertFalse(authManager.isLoggedIn());
    }

    @Test
    public void signingUpAnAddressTwiceIsUserDuplicated() {
        User user = newUser();
        // The first call registers the address; its result is not checked.
        authManager.updateUser(user, "secret1").blockingGet();

        // ignoreElement drops the success value, so blockingGet yields only the error from the
        // second registration of the same address.
        Throwable error = authManager.updateUser(user, "secret2").ignoreElement().blockingGet();

        assertTrue(error instanceof UserDuplicatedException);
    }

    @Test
    public void anAccountTheSignInServiceLockedIsTooManyRequests() {
        User user = newUser();
        authManager.updateUser(user, "secret1").blockingGet();
        // Signing out after the sign-up makes the following calls run without a session.
        auth.signOut();
        // the sign-in service locks the account after five wrong passwords in a row
        for (int i = 0; i < 5; i++) {
            authManager.changePassword(user.getEmail(), "wrong" + i).blockingGet();
        }

        Throwable error = authManager.changePassword(user.getEmail(), "secret1").blockingGet();

        assertTrue(error instanceof TooManyRequestException);
    }
}
