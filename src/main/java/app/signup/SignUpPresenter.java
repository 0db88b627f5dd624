/*
 * Drives the sign-up screen through the SignUpView it is given. login calls the user API, shows
 * loading while the request runs, and turns the outcome into navigation, a message dialog or an
 * empty state. Its subscription goes into one CompositeDisposable that dispose() cancels when the
 * screen ends. register only packs the form into a User, and buildTermsText makes the legal
 * sentence with three clickable pieces that ask the view for web pages.
 */
package app.signup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.networking.exceptions.InvalidUserCredentialsException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserDuplicatedException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserNotFoundException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserRoleForbiddenException;

import eco.silence.my.R;

import app.remote.api.UserApi;
import app.ui.util.ContextExtensionsKt;

import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

public final class SignUpPresenter {

    /**
     * Remote user API, used for the login request and to clear the session afterwards.
     */
    private final UserApi userRepository;

    private final SignUpView view;

    /**
     * Collects every login subscription; after dispose(), anything added to it is disposed at
     * once.
     */
    private CompositeDisposable disposables;

    public SignUpPresenter(SignUpView view, UserApi userRepository) {
        this.view = view;
        this.userRepository = userRepository;
        disposables = new CompositeDisposable();
    }

    public void login(String email, String password) {
        // Results are moved to the Android main thread so the view callbacks below run on the UI
        // thread. The thread the request itself runs on is decided by UserApi.
        Disposable disposable = userRepository.login(email, password).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        view.showLoading();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public final void run() {
                        view.hideLoading();
                        userRepository.clearSession();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        view.navigateToHome();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        userRepository.clearSession();
                        // An unknown or role-forbidden user goes on like a successful login
                        if (!(error instanceof UserNotFoundException) && !(error instanceof UserRoleForbiddenException)) {
                            // Wrong credentials and duplicate users get dialogs built from string
                            // resources; any other error shows the second empty state.
                            if (error instanceof InvalidUserCredentialsException) {
                                view.showMessageDialog(R.string.user_info_email_error_registered, R.string.user_info_password_error_wrong);
                            } else if (error instanceof UserDuplicatedException) {
                                view.showMessageDialog(R.string.generic_error_title, R.string.user_info_email_error_registered);
                            } else {
                                view.showEmptyState2();
                            }
                        } else {
                            view.navigateToHome();
                        }
                    }
                });
        // Registering the subscription lets dispose() cancel a request that is still running.
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Makes no network call: the User holds name, last name and email, while the password travels
     * beside it to the next screen, unchecked here.
     */
    public void register(String name, String lastName, String email, String password) {
        User user = new User();
        user.setName(name);
        user.setLastName(lastName);
        user.setEmail(email);
        view.goToUserDetails(user, password);
    }

    /**
     * Cancels pending logins. The composite cannot be reused, so a later login call would be
     * disposed as soon as it is added.
     */
    public void dispose() {
        disposables.dispose();
    }

    // 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE
    private SpannableStringBuilder applyClickSpan(SpannableStringBuilder spannable,
                                                  int start,
                                                  int end,
                                                  View.OnClickListener onClick,
                                                  int linkColor) {
        spannable.setSpan(new UnderlineSpan(), start, end, 18);
        spannable.setSpan(new ListenerClickableSpan(onClick), start, end, 18);
        spannable.setSpan(new ForegroundColorSpan(linkColor), start, end, 18);
        return spannable;
    }

    public SpannableStringBuilder buildTermsText(Context context) {
        SpannableStringBuilder spannableText = new SpannableStringBuilder();
        String termsString = context.getString(R.string.sign_up_terms);
        String privacyPolicyString = context.getString(R.string.sign_up_pp);
        String legalString = context.getString(R.string.sign_up_legal);
        // The three pieces are inserted into a localized template, so their positions are found
        // afterwards by searching the formatted text.
        String termsAndConditionsText = context.getString(R.string.sign_up_terms_pp, termsString, privacyPolicyString, legalString);
        // indexOf finds the first match; if a piece were missing it would return -1 and setSpan
        // would throw IndexOutOfBoundsException. Example: with "Terms" in "Accept Terms and
        // Legal", the span runs from 7 to 12.
        int termsIndex = termsAndConditionsText.indexOf(termsString);
        int termsLength = termsString.length();
        int privacyPolicyIndex = termsAndConditionsText.indexOf(privacyPolicyString);
        int privacyPolicyLength = privacyPolicyString.length();
        int legalIndex = termsAndConditionsText.indexOf(legalString);
        int legalLength = legalString.length();
        spannableText.append(termsAndConditionsText);
        // Each listener calls back into this presenter, so a tap ends in view.openWebView.
        View.OnClickListener termsAndConditionsOnClick = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openTermsAndConditions();
            }
        };
        View.OnClickListener openLegalNoticeOnClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openLegalNotice();
            }
        };
        View.OnClickListener openPrivacyPolicyOnClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openPrivacyPolicy();
            }
        };
        // One colour is resolved up front and shared by all three links.
        int clickableLinkColor = ContextExtensionsKt.getColor(context, R.color.brown_grey);
        applyClickSpan(spannableText, termsIndex, termsIndex + termsLength,
                termsAndConditionsOnClick, clickableLinkColor);
        applyClickSpan(spannableText, privacyPolicyIndex,
                privacyPolicyIndex + privacyPolicyLength, openPrivacyPolicyOnClickListener, clickableLinkColor);
        applyClickSpan(spannableText, legalIndex,
                legalIndex + legalLength, openLegalNoticeOnClickListener, clickableLinkColor);
        return spannableText;
    }

    /**
     * Navigation is requested before the keyboard is hidden; nothing is validated or sent here.
     */
    public void onRegisterClicked() {
        view.navigateToNextStep();
        view.hideKeyboard();
    }

    /**
     * Each open method passes a page address, a title string resource and true for the bar to
     * view.openWebView; this one loads a page packaged in the app's assets.
     */
    public void openTermsAndConditions() {
        view.openWebView("file:///android_asset/silence_terms_and_conditions.html",
                R.string.sign_up_terms, true);
    }

    public void openPrivacyPolicy() {
        view.openWebView("https://www.vendor.example/politica-de-privacidad/",
                R.string.sign_up_pp, true);
    }

    public void openLegalNotice() {
        view.openWebView("https://www.vendor.example/aviso-legal/",
                R.string.sign_up_legal, true);
    }
}
