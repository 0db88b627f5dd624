/*
 * Static setter that writes a SecurityReLoginPresenter into a SecurityReLoginActivity's presenter
 * field.
 */
package co.dorsara.silence.ui.activity.securityReLogin;

public final class SecurityReLoginActivityMembers
{
	public static void setPresenter(SecurityReLoginActivity instance, SecurityReLoginPresenter p) {
		instance.presenter = p;
	}
}
