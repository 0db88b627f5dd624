/*
 * Operations the presenter drives on the screen: reading the host activity, setting each switch,
 * and showing the security rows or the fingerprint alert.
 */
package co.dorsara.silence.ui.fragment.settings;

import androidx.fragment.app.FragmentActivity;

public interface SettingsView {
   FragmentActivity getHostActivity();

   void setBleChecked(boolean checked);

   void setShakeForPowerControlChecked(boolean checked);

   void setSmartLoginChecked(boolean checked);

   void showFingerprintAlert();

   void showSecuritySettings();
}
