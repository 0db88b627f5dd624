/*
 * Runs the user repository against a local ScooterServer and the Firebase Auth sign-in service,
 * checking sign-up, login and their refusals. Each test starts a fresh server in startServer and
 * wires the repository with one FirebaseAuthManager, which the Retrofit client and the repository
 * share. stopServer then signs out and stops the server. Accounts are made in two steps: the
 * sign-in account through the auth manager first, then the server account through the repository.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import api.UserRestApi;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.actions.ScooterShortcuts;
import app.preferences.SharedPreferenceStore;
import co.dorsara.silence.domain.model.Gender;
import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;
import co.dorsara.silence.infrastructure.manager.implementation.GsonSerializer;
import co.dorsara.silence.infrastructure.networking.exceptions.InvalidUserCredentialsException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserDuplicatedException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserRoleForbiddenException;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import co.dorsara.silence.application.AppModule;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ScooterServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRepositoryImplTest {

    /**
     * FirebaseAuth.getInstance returns process-wide state, so a signed-in user would carry over
     * into the next test unless stopServer signs out.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    private final FirebaseAuthManager authManager = new FirebaseAuthManager(auth);

    private ScooterServer server;

    private UserRepositoryImpl users;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, so the URL is read back through baseUrl
        // rather than fixed.
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new AppModule(app).provideGson();
        RetrofitManager retrofit = new RetrofitManager(app, gson, authManager, new InternetManager(app),
                server.baseUrl(), server.baseUrl());
        // The repository gets the server data source built on the same Retrofit client, so its
        // calls reach this test's server.
        users = new UserRepositoryImpl(
                new app.data.server.UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class)),
                authManager,
                new UserPreferencesDataSource(new SharedPreferenceStore(app, new GsonSerializer(gson), "co.dorsara.silence.UserSP")),
                retrofit, app, new ScooterShortcuts(app));
    }

    @After
    public void stopServer() {
        auth.signOut();
        server.stop();
    }

    private static User newUser() {
        User user = new User();
        user.setName("Ana");
        user.setLastName("Pi");
        user.setBirthday("1990-01-01");
        user.setGender(Gender.FEMALE);
        user.setTelephone("600000000");
        user.setCountry("ES");
        // The random UUID gives every call a distinct email, so accounts made by different tests,
        // or by two calls in one test, never collide at the sign-in service or the server.
        user.setEmail("ana-" + UUID.randomUUID() + "@mail.test");
        return user;
    }

    @Test
    public void signUpRegistersTheAccountAtTheServerAndThenLogsIn() {
        User user = newUser();
        // the sign-in account, as the sign-up's create-account step makes it
        authManager.updateUser(user, "secret1").blockingGet();

        // Registers the account at the server, the second sign-up step.
        users.updateUser(user, "secret1").blockingAwait();
        // Logging out first makes the following login go through the repository's own sign-in
        // path.
        authManager.logout().blockingAwait();
        users.login(user.getEmail(), "secret1").blockingAwait();

        assertEquals("Ana", users.getProfile().blockingGet().getName());
        // The server keeps the registered account under its email.
        assertNotNull(server.account(user.getEmail()));
    }

    @Test
    public void loginIsRefusedForAWrongPasswordAndForAnAccountTheServerNeverRegistered() {
        User registered = newUser();
        authManager.updateUser(registered, "secret1").blockingGet();
        users.updateUser(registered, "secret1").blockingAwait();
        User unregistered = newUser();
        authManager.updateUser(unregistered, "secret1").blockingGet();
        authManager.logout().blockingAwait();

        // Completable.blockingGet returns the error the login ended with, or null on success, so
        // the error type can be checked without a try block.
        Throwable wrongPassword = users.login(registered.getEmail(), "wrong-one").blockingGet();
        assertTrue(wrongPassword instanceof InvalidUserCredentialsException);

        // This account exists at the sign-in service but was never registered at the server, so
        // the refusal comes from the server side, and the user must end signed out.
        Throwable notRegistered = users.login(unregistered.getEmail(), "secret1").blockingGet();
        assertTrue(notRegistered instanceof UserRoleForbiddenException);
        assertFalse(authManager.isLoggedIn());
    }

    @Test
    public void signingUpAnAccountThatAlreadyHoldsTheCustomerRoleIsUserDuplicated() {
        User user = newUser();
        authManager.updateUser(user, "secret1").blockingGet();
        users.updateUser(user, "secret1").blockingAwait();
        authManager.logout().blockingAwait();

        // The same user is registered a second time, here while logged out.
        assertTrue(users.updateUser(user, "secret1").blockingGet() instanceof UserDuplicatedException);
    }
}
