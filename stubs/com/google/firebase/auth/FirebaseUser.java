// Stand-in for Firebase Auth (firebase-auth, which no registry here serves): the signed-in account.
package com.google.firebase.auth;

public class FirebaseUser {

    private final AuthAccounts.Account account;

    FirebaseUser(AuthAccounts.Account account) {
        this.account = account;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    /**
     * Reads the live account, so a confirmation shows at once; Firebase's cached user needs
     * reload() first.
     */
    public boolean isEmailVerified() {
        return account.emailVerified;
    }

    /** Issues an ID token carrying the account's current claims. */
    public AuthTask<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored: each call issues a new token, where Firebase reuses an
        // unexpired one unless forced.
        return AuthTask.of(() -> {
            if (AuthAccounts.find(account.email) != account) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user account has been removed.");
            }
            return AuthAccounts.issueToken(account);
        });
    }

    public AuthTask<Void> sendEmailVerification() {
        return AuthTask.of(() -> {
            AuthAccounts.sendMail(account, "verify");
            return null;
        });
    }

    public AuthTask<Void> reauthenticate(AuthCredential credential) {
        return AuthTask.of(() -> {
            if (!account.email.equalsIgnoreCase(credential.email) || !account.password.equals(credential.password)) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid.");
            }
            return null;
        });
    }

    public AuthTask<Void> updatePassword(String password) {
        return AuthTask.of(() -> {
            if (password == null || password.length() < 6) {
                throw new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.");
            }
            account.password = password;
            return null;
        });
    }

    /** Reads the account again, e.g. to see its e-mail verified since sign-in. */
    public AuthTask<Void> reload() {
        return AuthTask.of(() -> {
            if (AuthAccounts.find(account.email) != account) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user account has been removed.");
            }
            return null;
        });
    }
}
