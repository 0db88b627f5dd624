/*
 * Contract for a component that fills the dependencies of an AccountFragment.
 */
package co.dorsara.silence.ui.fragment.account;

public interface AccountFragmentInjector {
    void injectMembers(AccountFragment accountFragment);
}
