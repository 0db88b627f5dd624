/*
 * Implements the user repository on top of the server API, the authentication manager and a local
 * store, with most operations subscribed on the IO scheduler. The last fetched, saved or created
 * profile is cached in a field that loadUser reads before asking the server. Account creation goes
 * through updateUser: the sign-in result decides whether to create the account at both services,
 * reject a duplicate, or sign up directly, and sign-up then signs in again. Clearing the session
 * runs device, store, push and shortcut cleanup with errors ignored, then signs out.
 */
package app.repository

import android.content.Context
import android.os.Build
import app.remote.api.ScooterStore
import app.remote.api.UserApi as UserRepository
import co.dorsara.silence.domain.model.User
import app.device.DeviceInfo
import app.actions.ScooterShortcuts
import app.auth.AuthenticationManager
import api.error.RetrofitManager
import api.error.ApiException as ServerException
import api.UserApi
import co.dorsara.silence.infrastructure.networking.exceptions.UserDuplicatedException
import co.dorsara.silence.infrastructure.networking.exceptions.UserNotFoundException
import co.dorsara.silence.infrastructure.pushNotifications.PushTokenManager
import com.google.firebase.auth.GetTokenResult
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber

internal class UserRepositoryImpl(private val userServer: UserApi,
                                  private val authenticationManager: AuthenticationManager,
                                  private val userSharedPreferences: ScooterStore,
                                  private val retrofitManager: RetrofitManager,
                                  private val context: Context,
                                  private val shortcutsManager: ScooterShortcuts) : UserRepository {

  /**
   * Null until getProfile, saveUser or createAccount succeeds; read by getProfileFromMemory.
   */
  private var user: User? = null

  override fun isLoggedIn(): Single<Boolean> {
    // Reads the same flag that setMarketing writes through setDirty.
    return userSharedPreferences.isDirty()
        .subscribeOn(Schedulers.io())
  }

  override fun isEmailVerified(): Single<Boolean> {
    return getProfile()
        .flatMap {
          // An unset flag still yields true when the authentication manager's isBiometricEnabled
          // emits true, otherwise its value is returned.
          if (it.emailVerified) Single.just(true)
          else authenticationManager.isBiometricEnabled()
        }
        .subscribeOn(Schedulers.io())
  }

  override fun isPhoneVerified(): Single<Boolean> {
    // Reads the same flag that setTracking writes through setRegistered.
    return userSharedPreferences.isRegistered()
        .subscribeOn(Schedulers.io())
  }

  override fun loadUser(): Single<User> {
    // In RxJava 2 fromCallable fails when the callable returns null, so with an empty cache, or on
    // any other error, the profile is fetched from the server.
    return this.getProfileFromMemory()
        .onErrorResumeNext { this.getProfile() }
  }

  override fun checkEmail(email: String): Single<Boolean> {
    return authenticationManager.isEmailVerified(email).flatMap {
      // The server availability check runs only when the authentication manager emits false; true
      // short-circuits to true.
      if (!it) userServer.isEmailAvailable(email) else Single.just(true)
    }.subscribeOn(Schedulers.io())
  }

  override fun login(email: String, password: String): Completable {
    return this.authenticationManager.changePassword(email, password)
        .subscribeOn(Schedulers.io())
  }

  fun registerDevice(token: String): Completable {
    // Sends the OS version, app version name and code, the push token and the Android id to the
    // server's logIn call.
    return userServer.logIn(DeviceInfo.getOsVersion(context),
        DeviceInfo.getVersionName(context),
        DeviceInfo.getVersionCode(context),
        token,
        getDeviceId())
        .subscribeOn(Schedulers.io())
  }

  private fun getDeviceId(): String {
    return DeviceInfo.getAndroidId(context)
  }

  override fun registerCloudMessagingToken(): Completable {
    return this.getCloudMessagingToken()
        .flatMapCompletable {
          // An empty token skips device registration and completes normally.
          if (it.isNotEmpty()) {
            registerDevice(it)
          } else {
            Completable.complete()
          }
        }
        .subscribeOn(Schedulers.io())
  }

  private fun getCloudMessagingToken(): Single<String> {
    return userSharedPreferences.getToken()
        .flatMap { token ->
          if (token.isEmpty()) {
            // With no stored token a fresh one is fetched; this method does not write it back to
            // the store.
            Single.fromCallable {
              PushTokenManager.INSTANCE.fetchToken(context)
            }
          } else {
            Single.just(token)
          }
        }
        .subscribeOn(Schedulers.io())
  }

  override fun removeAccount(): Completable {
    return this.userServer.logOut()
        .subscribeOn(Schedulers.io())
  }

  override fun getProfile(): Single<User> {
    return this.userServer.getUser()
        .doOnSuccess {
          this.user = it
        }
        .subscribeOn(Schedulers.io())
  }

  override fun updateUser(user: User, password: String): Completable {
    val correctExceptionsHandler = CreateAccountError(user, password)

    // The sign-in result is routed to CreateAccountError; the error logger sees every failure,
    // including UserDuplicatedException, which still propagates.
    return this.authenticationManager.signIn(user.email.toString(), password)
        .flatMapCompletable(correctExceptionsHandler)
        // A new address has no sign-in account yet, so its sign-in fails with
        // UserNotFoundException: it takes the create branch.
        .onErrorResumeNext { if (it is UserNotFoundException) correctExceptionsHandler.createNew() else Completable.error(it) }
        .doOnError(DuplicateUserErrorLogger)
  }

  override fun saveUser(user: User): Completable {
    return this.userServer.updateUser(user)
        .doAfterSuccess {
          // The cache is updated after the user reaches downstream, and ignoreElement then drops
          // the value.
          this.user = it
        }
        .ignoreElement()
        .subscribeOn(Schedulers.io())
  }

  override fun toggleRegistered(): Completable {
    return userSharedPreferences.clearScooters()
        .subscribeOn(Schedulers.io())
  }

  override fun clearSession(): Completable {
    // mergeArray subscribes to all four steps at once; an error from one ends the merge and may
    // cancel the others, and onErrorComplete turns it into completion so logout still runs.
    return Completable.mergeArray(
        userServer.unregisterDevice(getDeviceId()),
        userSharedPreferences.clearAll(),
        Completable.fromAction {
          PushTokenManager.INSTANCE.deleteInstanceId()
          retrofitManager.reset()
        },
        Completable.fromAction {
          // Shortcut removal runs only on API 25 and above.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutsManager.removePowerControlShortcuts()
          }
        })
        .onErrorComplete()
        .andThen(authenticationManager.logout())
        .onErrorComplete()
        .subscribeOn(Schedulers.io())
  }

  override fun hasSession(): Single<Boolean> {
    // Reads the same flag that setNotifications writes through setSynced.
    return userSharedPreferences.isSynced()
        .subscribeOn(Schedulers.io())
  }

  override fun saveToken(token: String): Completable {
    return this.userSharedPreferences.removeStoredScooter(token)
        .subscribeOn(Schedulers.io())
  }

  override fun setTracking(tracking: Boolean): Completable {
    return this.userSharedPreferences.setRegistered(tracking)
        .subscribeOn(Schedulers.io())
  }

  override fun sendPasswordReset(email: String): Completable {
    return authenticationManager.sendPasswordReset(email)
        .subscribeOn(Schedulers.io())
  }

  override fun setNotifications(push: Boolean): Completable {
    return this.userSharedPreferences.setSynced(push)
        .subscribeOn(Schedulers.io())
  }

  override fun setMarketing(marketing: Boolean): Completable {
    return this.userSharedPreferences.setDirty(marketing)
        .subscribeOn(Schedulers.io())
  }

  override fun sendVerificationEmail(): Completable {
    return this.authenticationManager.sendVerificationEmail()
        .subscribeOn(Schedulers.io())
  }

  override fun uploadAvatar(file: File): Completable {
    // Refetching after the upload also refreshes the cached user.
    return this.userServer.uploadAvatar(file).andThen(this.getProfile().ignoreElement())
        .subscribeOn(Schedulers.io())
  }

  override fun loginAndRegisterDevice(email: String,
                                      password: String): Completable {
    // Push registration failures are swallowed so they never fail the login; errors from
    // changePassword still propagate.
    return authenticationManager.changePassword(email, password)
        .andThen(registerCloudMessagingToken().onErrorComplete())
        .subscribeOn(Schedulers.io())
  }

  override fun isBleEnabled(): Single<Boolean> {
    return userSharedPreferences.isReady()
        .onErrorReturn(FalseOnError)
        .subscribeOn(Schedulers.io())
  }

  override fun getProfileFromMemory(): Single<User> {
    return Single.fromCallable { this.user }
  }

  private inner class CreateAccountError(private val user: User,
                                         private val password: String) : Function<GetTokenResult, CompletableSource> {

    override fun apply(tokenResult: GetTokenResult): CompletableSource {
      val claims = tokenResult.claims
      // When the token is null, the user is first updated through the authentication manager, and the
      // user it returns is then created on the server.
      if (tokenResult.token == null) {
        return createNew()
      }

      // A token that already carries the customer role means the account exists
      var hasZombieToken = false
      if (claims != null && claims["http://schemas.microsoft.com/ws/2008/06/identity/claims/role"] != null) {
        val role = claims["http://schemas.microsoft.com/ws/2008/06/identity/claims/role"] as ArrayList<*>
        hasZombieToken = role.contains("Mgmt.Customer")
      }
      if (hasZombieToken) {
        return Completable.error(UserDuplicatedException())
      }
      // Missing role claims, or roles without Mgmt.Customer, go straight to server sign-up with
      // the given user, skipping the update at the authentication manager.
      return Completable.fromSingle(this@UserRepositoryImpl.createAccount(this.user, this.password))
    }

    /** The create branch: the account at the sign-in service, then at the server. */
    fun createNew(): Completable =
        Completable.fromSingle(this@UserRepositoryImpl.authenticationManager.updateUser(this.user, this.password).flatMap(UserCreator()))

    /**
     * Signs up the user returned by the authentication manager, using the password held by the
     * enclosing CreateAccountError.
     */
    internal inner class UserCreator : Function<User, SingleSource<out User>> {

      override fun apply(signInResult: User): SingleSource<out User> {
        return this@UserRepositoryImpl.createAccount(signInResult, this@CreateAccountError.password)
      }
    }
  }

  private fun createAccount(user: User, password: String): Single<User> {
    // Precondition: name, last name, birthday, gender, telephone and country must all be set; a
    // null one throws when createAccount is called, before any Single is returned.
    return userServer.signUp(
        user.name!!,
        user.lastName!!,
        user.birthday!!,
        user.gender!!.genreValue,
        user.telephone!!,
        user.country!!
    ).flatMap { createdUser ->
      Timber.d("Login force to retrieve new roles token for " + createdUser.email)
      this.user = createdUser
      // Signing in again after sign-up fetches a token that carries the newly granted roles; the
      // created user is emitted only after that sign-in completes.
      authenticationManager.changePassword(createdUser.email.toString(), password)
          .andThen(Single.fromCallable {
            Timber.d("Login done")
            createdUser
          })
    }.doOnError { signUpError ->
      authenticationManager.logout().blockingAwait()
      // Only a ServerException carries server messages; for other errors the logged text is null.
      val apiErrorMessages = (signUpError as? ServerException)?.errorMessages
      val errorsText = apiErrorMessages?.messages?.joinToString(" ")
      Timber.e("Error $errorsText")
      Timber.e("Error $signUpError")
    }
  }

  private object DuplicateUserErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {
      // For errors that are not ServerException the logged message text is null.
      val apiErrorMessages = (error as? ServerException)?.errorMessages
      val errorsText = apiErrorMessages?.messages?.joinToString(" ")
      Timber.e("Error $errorsText")
      Timber.d("error has customer role $error")
    }
  }

  private object FalseOnError : Function<Throwable, Boolean> {

    override fun apply(throwable: Throwable): Boolean {
      return false
    }
  }
}
