// Stand-in for Firebase Auth (firebase-auth, which no registry here serves): the result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
