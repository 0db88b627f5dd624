/*
 * Holds the User being completed and turns the fragment's selections into fields of that user,
 * echoing display text back through LoginView. setUserData must run before any other method,
 * because user and password are lateinit. registerUser updates the user remotely, then requests a
 * verification email, and maps the outcome to a view callback. Its subscription is kept in a
 * CompositeDisposable that dispose clears.
 */
package app.login

import android.content.Context
import app.common.CountryUtils
import app.common.date.DateUtils
import app.remote.api.UserApi
import app.util.ScooterDateFormatter
import co.dorsara.silence.domain.model.Gender
import co.dorsara.silence.domain.model.User
import api.error.ApiException as ServerException
import co.dorsara.silence.infrastructure.networking.exceptions.UserDuplicatedException
import scheduler.android.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class UserInformationPresenter (
    private val view: LoginView,
    private val userRepository: UserApi,
    private val dateUtils: DateUtils
) {
    private val disposables = CompositeDisposable()
    private lateinit var user: User
    private lateinit var password: String

    /**
     * Sets the phone number, then runs updateUser and sendVerificationEmail in sequence; the email
     * is requested only after the update completes. On the main thread, loading is shown on
     * subscribe and hidden after either success or error.
     */
    fun registerUser(phone: String) {
        user.telephone = phone

        val sub = userRepository.updateUser(user, password)
            .andThen(userRepository.sendVerificationEmail())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .doAfterTerminate { view.hideLoading() }
            .subscribe({ view.navigateToRecovery() },
                { t ->
                    if(t is UserDuplicatedException){
                        view.navigateToSignUp()
                    } else {
                        // Any error other than UserDuplicatedException is treated as a
                        // ServerException; other types carry no messages.
                        val messages = (t as? ServerException)?.errorMessages?.messages

                        // A server error whose messages contain MobilePhone shows the access
                        // error. Every other error, including non-server ones whose messages are
                        // null, shows the generic state.
                        if(messages != null && messages.contains("MobilePhone")) {
                            view.showAccessError()
                        } else {
                            view.showEmptyState2()
                        }
                    }

                }
            )
        sub.addTo(disposables)
    }

    fun dispose() {
        disposables.dispose()
    }

    fun setUserData(user: User, password: String){
        this.user = user
        this.password = password
    }

    /**
     * Stores the date as yyyy-MM-dd, so 3 March 1990 becomes 1990-03-03. It then shows a
     * separately formatted birthday built from the updated user.
     */
    fun onDateSelected(year: Int, month: Int, day: Int) {
        val date = dateUtils.getDate(year, month, day)
        var dateFormatted = dateUtils.formatDate(
                date, "yyyy-MM-dd")
        user.birthday = dateFormatted

        view.showPasswordError(ScooterDateFormatter.INSTANCE.formatBirthday(user, dateUtils))
    }

    fun onCountrySelected(context: Context, country: String) {
        // Stores the country code looked up from the displayed name, then echoes the name back.
        user.country = CountryUtils.getCountryCodeByName(country)
        view.showNameError(country)
    }

    fun onGenreSelected(context: Context, genre: String){
        // Maps the localized label back to a Gender using the context.
        user.gender = (Gender.Companion as Gender.Companion).fromString(context, genre)
        view.showEmailError(genre)
    }

    /**
     * The order matters. navigateToHome hides the keyboard first, then hideKeyboard starts
     * validation, which may call registerUser.
     */
    fun onNextClicked() {
        view.navigateToHome()
        view.hideKeyboard()
    }
}
