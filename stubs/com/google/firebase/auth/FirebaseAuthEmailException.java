// Stand-in for Firebase Auth (firebase-auth, which no registry here serves): one of its errors.
package com.google.firebase.auth;

public class FirebaseAuthEmailException extends FirebaseAuthException {

    public FirebaseAuthEmailException(String errorCode, String message) {
        super(errorCode, message);
    }
}
