/*
 * Contract for a component that fills the injected dependencies of a LoginFragment.
 */
package app.feature.login;

public interface LoginInjector {
    void inject(LoginFragment fragment);
}
