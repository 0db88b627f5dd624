// Stand-in for the Firebase Auth service (firebase-auth, which no registry here serves): the
// accounts it keeps, the ID tokens it issues and the mails it would send. The server stand-in
// (stubs/server) in the same JVM checks the tokens here and grants the role claim on sign-up.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthAccounts {

    public static final String ROLE_CLAIM = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";

    /** Wrong passwords in a row after which sign-in is refused as too many requests. */
    static final int MAX_FAILED_SIGN_INS = 5;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, Account> BY_EMAIL = new ConcurrentHashMap<>();

    private static final Map<String, Account> BY_TOKEN = new ConcurrentHashMap<>();

    private AuthAccounts() {
    }

    /** One account of the sign-in service. */
    public static final class Account {
        final String uid;
        final String email;
        String password;
        boolean emailVerified;
        final List<String> roles = new ArrayList<>();
        /** Mails the service sent to this address: "verify:CODE" or "reset:CODE". */
        final List<String> mails = new ArrayList<>();
        /** Wrong passwords in a row since the last good sign-in. */
        int failedSignIns;

        Account(String uid, String email, String password) {
            this.uid = uid;
            this.email = email;
            this.password = password;
        }

        public String getUid() {
            return uid;
        }

        public String getEmail() {
            return email;
        }

        public synchronized List<String> getMails() {
            return new ArrayList<>(mails);
        }
    }

    static String randomId() {
        byte[] bytes = new byte[18];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static Account create(String email, String password) throws FirebaseAuthException {
        if (email == null || !email.contains("@")) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        if (password == null || password.length() < 6) {
            throw new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.");
        }
        Account account = new Account(randomId(), email.toLowerCase(), password);
        if (BY_EMAIL.putIfAbsent(account.email, account) != null) {
            throw new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        return account;
    }

    static Account find(String email) {
        return email == null ? null : BY_EMAIL.get(email.toLowerCase());
    }

    static Account signIn(String email, String password) throws FirebaseException {
        Account account = find(email);
        if (account == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
        }
        synchronized (account) {
            // As the service does, an account is blocked after too many wrong passwords in a row.
            if (account.failedSignIns >= MAX_FAILED_SIGN_INS) {
                throw new FirebaseTooManyRequestsException("Access to this account has been temporarily disabled due to many failed login attempts.");
            }
            if (!account.password.equals(password)) {
                account.failedSignIns++;
                throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid.");
            }
            account.failedSignIns = 0;
        }
        return account;
    }

    /** Issues a new ID token carrying the account's current claims. */
    static GetTokenResult issueToken(Account account) {
        String token = randomId();
        BY_TOKEN.put(token, account);
        Map<String, Object> claims = new HashMap<>();
        claims.put("email", account.email);
        claims.put("email_verified", account.emailVerified);
        synchronized (account) {
            if (!account.roles.isEmpty()) {
                claims.put(ROLE_CLAIM, new ArrayList<>(account.roles));
            }
        }
        return new GetTokenResult(token, claims);
    }

    static synchronized String sendMail(Account account, String kind) {
        String code = randomId();
        synchronized (account) {
            account.mails.add(kind + ":" + code);
        }
        return code;
    }

    /** The account an ID token was issued to, or null for a token this service never issued. */
    public static Account verifyIdToken(String token) {
        return token == null ? null : BY_TOKEN.get(token);
    }

    /** Adds a role claim; tokens issued from now on carry it. */
    public static void grantRole(String uid, String role) {
        for (Account account : BY_EMAIL.values()) {
            if (account.uid.equals(uid)) {
                synchronized (account) {
                    if (!account.roles.contains(role)) {
                        account.roles.add(role);
                    }
                }
            }
        }
    }

    /** Removes the account, as when it is deleted from the service. */
    public static void delete(String uid) {
        BY_EMAIL.values().removeIf(account -> account.uid.equals(uid));
        BY_TOKEN.values().removeIf(account -> account.uid.equals(uid));
    }

    /** Follows the link of a verification mail: the address counts as verified from then on. */
    public static boolean confirmEmail(String email, String code) {
        Account account = find(email);
        if (account == null || !account.getMails().contains("verify:" + code)) {
            return false;
        }
        account.emailVerified = true;
        return true;
    }

    /** Whether the address has been verified (false when there is no such account). */
    public static boolean isEmailVerified(String email) {
        Account account = find(email);
        return account != null && account.emailVerified;
    }

    /** The mails sent to an address (empty when there is no such account). */
    public static List<String> mailsTo(String email) {
        Account account = find(email);
        return account == null ? new ArrayList<>() : account.getMails();
    }
}
