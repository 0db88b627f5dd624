/*
 * Adapts Firebase Authentication's callback-based Task API to RxJava Single and Completable
 * streams for the AuthenticationManager interface: each method opens an emitter and completes it
 * from the Task's success and failure listeners. Nine of the eleven streams subscribe on the io
 * scheduler; signIn and logout run on whatever thread subscribes. Firebase failures pass through
 * translateError, so callers see the app's own exception types. Several methods read
 * firebaseAuth.currentUser and so need an earlier successful sign-in, while signIn and
 * changePassword sign the session out again on certain failures.
 */
package co.dorsara.silence.infrastructure.manager.implementation

import app.auth.AuthenticationManager
import co.dorsara.silence.domain.model.User
import co.dorsara.silence.infrastructure.networking.exceptions.InvalidUserCredentialsException
import co.dorsara.silence.infrastructure.networking.exceptions.TooManyRequestException
import co.dorsara.silence.infrastructure.networking.exceptions.UserDuplicatedException
import co.dorsara.silence.infrastructure.networking.exceptions.UserNotFoundException
import co.dorsara.silence.infrastructure.networking.exceptions.UserOperationException
import co.dorsara.silence.infrastructure.networking.exceptions.UserRoleForbiddenException

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.FirebaseAuthActionCodeException
import com.google.firebase.auth.FirebaseAuthEmailException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.FirebaseTooManyRequestsException

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class FirebaseAuthManager(private val firebaseAuth: FirebaseAuth) : AuthenticationManager {

    /**
     * Logs the message at info level, then picks the first branch whose type matches the error.
     * Network errors, weak passwords and anything unrecognised all collapse into
     * UserOperationException, so callers cannot tell them apart. A UserRoleForbiddenException is
     * re-created rather than mapped to something else, so the role rejection in changePassword
     * keeps its type.
     */
    private fun translateError(error: Throwable): Throwable {
        Timber.i("handleFirebaseError\n${error.localizedMessage}")

        return when (error) {
            is FirebaseAuthUserCollisionException -> UserDuplicatedException()
            is FirebaseAuthActionCodeException -> UserOperationException()
            is FirebaseAuthEmailException -> UserOperationException()
            is com.google.firebase.auth.FirebaseAuthInvalidCredentialsException -> InvalidUserCredentialsException()
            is FirebaseAuthInvalidUserException -> UserNotFoundException()
            is FirebaseAuthWeakPasswordException -> UserOperationException()
            is com.google.firebase.FirebaseNetworkException -> UserOperationException()
            is FirebaseTooManyRequestsException -> TooManyRequestException()
            is UserRoleForbiddenException -> UserRoleForbiddenException()
            else -> UserOperationException()
        }
    }

    /**
     * Extension form of translateError, so listeners can write it.wrapError() on the failure they
     * receive.
     */
    private fun Throwable.wrapError(): Throwable {
        return translateError(this)
    }

    /**
     * Emits the signed-in user's email address, not a token. It fails with UserNotFoundException
     * when nobody is signed in or the account has no email.
     */
    override fun getRefreshToken(): Single<String> {
        return Single.create<String> { emitter ->
            if (!isLoggedIn()) {
                emitter.onError(UserNotFoundException())
                // Leaves the lambda so the emitter is not signalled a second time below.
                return@create
            }

            val email = firebaseAuth.currentUser!!.email

            if (email != null) {
                emitter.onSuccess(email)
            } else {
                emitter.onError(UserNotFoundException())
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * getIdToken(false) lets Firebase return its cached ID token and fetch a new one only when
     * that token has expired. A null token string becomes UserNotFoundException, and a Task
     * failure is translated.
     */
    override fun getIdToken(): Single<String> {
        return Single.create<String> { emitter ->
            if (!isLoggedIn()) emitter.onError(UserNotFoundException())

            firebaseAuth.currentUser?.getIdToken(false)?.addOnSuccessListener { result ->
                result.token?.also { token ->
                    emitter.onSuccess(token)
                } ?: emitter.onError(UserNotFoundException())
            }?.addOnFailureListener {
                emitter.onError(it.wrapError())
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * On a credential failure it signs out first, so no partial session remains. On success it
     * emits the whole GetTokenResult, claims included, from the cached ID token.
     */
    override fun signIn(email: String, password: String): Single<GetTokenResult> {
        return Single.create<GetTokenResult> { emitter ->
            firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnFailureListener {
                    firebaseAuth.signOut()
                    emitter.onError(it.wrapError())
                }
                .addOnSuccessListener { authResult ->
                    authResult.user?.getIdToken(false)?.
                        addOnSuccessListener { tokenResult ->
                            emitter.onSuccess(tokenResult)
                    }?.addOnFailureListener {
                        // The token failure is emitted as Firebase raised it, without wrapError,
                        // and the sign-out follows the error signal.
                        error -> emitter.onError(error)
                        firebaseAuth.signOut()
                    }
                }
        }
    }

    /**
     * Synchronous, and checks only the locally cached user, not the server.
     */
    override fun isLoggedIn(): Boolean {
        return firebaseAuth.currentUser != null
    }

    /**
     * Sends Firebase's verification mail to the current user's own address; the stream completes
     * once Firebase accepts the request.
     */
    override fun sendVerificationEmail(): Completable {
        return Completable.create { emitter ->
            if (!isLoggedIn()) emitter.onError(UserNotFoundException())
            firebaseAuth.currentUser?.sendEmailVerification()
                ?.addOnSuccessListener {
                    emitter.onComplete()
                }?.addOnFailureListener {
                emitter.onError(it.wrapError())
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * True when Firebase lists at least one sign-in method for the address, meaning an account
     * exists. For example, ["password"] has size 1 and gives true, while a null list counts as 0
     * and gives false.
     */
    override fun isEmailVerified(email: String): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            firebaseAuth.fetchSignInMethodsForEmail(email)
                .addOnSuccessListener {
                    emitter.onSuccess((it.signInMethods?.size ?: 0) > 0)
                }
                .addOnFailureListener {
                    emitter.onError(it.wrapError())
                }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Firebase clears the session locally, so the action completes at once on the subscribing
     * thread.
     */
    override fun logout(): Completable {
        return Completable.fromAction {
            firebaseAuth.signOut()
        }
    }

    /**
     * Creates a new Firebase account from user.email and password, then emits the same User object
     * unchanged. A null email throws inside create, which RxJava reports through onError.
     */
    override fun updateUser(user: User, password: String): Single<User> {
        return Single.create<User> { emitter ->

            firebaseAuth.createUserWithEmailAndPassword(user.email!!, password)
                .addOnSuccessListener {
                    if (it?.user == null) {
                        throw Exception()
                    }
                    emitter.onSuccess(user)
                }
                .addOnFailureListener {
                    emitter.onError(it.wrapError())
                }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Signs in with the given credentials, then checks the role claim in the resulting ID token.
     * The stream completes only when that claim allows the account.
     */
    override fun changePassword(email: String, password: String): Completable {
        return Completable.create { emitter ->
            firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnFailureListener { throwable ->
                    emitter.onError(throwable.wrapError())
                }
                .onSuccessTask { authResult ->
                authResult.user?.getIdToken(false)
                    ?.addOnSuccessListener { result ->

                        val claims = result.claims
                        // The role claim must arrive as a list: ["Mgmt.Customer"] passes, while a
                        // single string value fails the ArrayList check even if it is the same
                        // text.
                        val roles = claims?.get("http://schemas.microsoft.com/ws/2008/06/identity/claims/role")

                        // Only accounts holding the customer role may sign in
                        val validRole = result.token != null && roles is ArrayList<*> &&
                                roles.contains("Mgmt.Customer")

                        if (validRole) {
                            emitter.onComplete()
                        } else {
                            // Signs out before reporting, so a rejected account does not stay
                            // signed in.
                            firebaseAuth.signOut()
                            emitter.onError(UserRoleForbiddenException().wrapError())
                        }
                    }?.addOnFailureListener {
                        emitter.onError(it.wrapError())
                    }!!
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Reauthenticates the current user's email with oldPassword, then sets newPassword. Firebase
     * requires a recent login before a password change, which is why these steps run in this
     * order.
     */
    override fun signUp(oldPassword: String, newPassword: String): Completable {
        return Completable.create { emitter ->
            val currentUser = firebaseAuth.currentUser!!
            val credential = EmailAuthProvider
                .getCredential(firebaseAuth.currentUser!!.email!!, oldPassword)

            currentUser.reauthenticate(credential)
                .addOnSuccessListener {
                    firebaseAuth.currentUser!!.updatePassword(newPassword)
                        .addOnSuccessListener {
                            emitter.onComplete()
                        }.addOnFailureListener {
                            emitter.onError(it.wrapError())
                        }
                }.addOnFailureListener {
                    emitter.onError(it.wrapError())
                }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * reload() fetches the profile from the server first; without it the emitted isEmailVerified
     * flag would be the stale cached value.
     */
    override fun isBiometricEnabled(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            firebaseAuth.currentUser!!.reload().addOnSuccessListener {
                emitter.onSuccess(firebaseAuth.currentUser!!.isEmailVerified)
            }.addOnFailureListener { error ->
                emitter.onError(error.wrapError())
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Completes once Firebase accepts the reset request; unknown addresses or invalid input arrive
     * as translated errors.
     */
    override fun sendPasswordReset(email: String): Completable {
        return Completable.create { emitter ->
            firebaseAuth.sendPasswordResetEmail(email)
                .addOnSuccessListener { emitter.onComplete() }
                .addOnFailureListener { emitter.onError(it.wrapError()) }
        }.subscribeOn(Schedulers.io())
    }
}
