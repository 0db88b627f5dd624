// Stand-in for Firebase Auth (firebase-auth, which no registry here serves): the sign-in client,
// keeping the signed-in user and answering from the stand-in service's accounts (AuthAccounts).
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * Kept in memory only, so it is gone when the process ends; Firebase Auth persists the
     * signed-in user.
     */
    private volatile FirebaseUser currentUser;

    /**
     * Needs no initialised default app, unlike Firebase's getInstance.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public AuthTask<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return AuthTask.of(() -> {
            FirebaseUser user = new FirebaseUser(AuthAccounts.signIn(email, password));
            currentUser = user;
            return () -> user;
        });
    }

    /** Creates the account and signs it in. */
    public AuthTask<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return AuthTask.of(() -> {
            FirebaseUser user = new FirebaseUser(AuthAccounts.create(email, password));
            currentUser = user;
            return () -> user;
        });
    }

    public AuthTask<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        return AuthTask.of(() -> {
            List<String> methods = new ArrayList<>();
            if (AuthAccounts.find(email) != null) {
                methods.add(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
            }
            return () -> methods;
        });
    }

    public AuthTask<Void> sendPasswordResetEmail(String email) {
        return AuthTask.of(() -> {
            AuthAccounts.Account account = AuthAccounts.find(email);
            if (account == null) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
            }
            AuthAccounts.sendMail(account, "reset");
            return null;
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
