// Stand-in for Firebase Auth (firebase-auth, which no registry here serves): an e-mail and password credential.
package com.google.firebase.auth;

public class AuthCredential {

    final String email;

    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
