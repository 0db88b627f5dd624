/*
 * Contract for filling an already created SecurityReLoginActivity with its dependencies.
 */
package co.dorsara.silence.ui.activity.securityReLogin;

public interface SecurityReLoginInjector
{
	void inject(SecurityReLoginActivity activity);
}
