// Stand-in for Firebase Auth (firebase-auth, which no registry here serves): the sign-in methods of an address.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
