/*
 * Settings screen with three switches (smart login, shake for power control, BLE) that forwards
 * each user flip to SettingsPresenter, while the presenter pushes stored values and alerts back
 * through the SettingsView methods. The lifecycle order matters: onCreateView inflates the layout
 * and injects a presenter, onViewCreated starts the presenter's observers and then binds the
 * switch listeners, and onDestroy disposes the presenter's subscriptions. Every view lookup goes
 * through findCachedView, a per-id cache that onDestroyView empties.
 */
package co.dorsara.silence.ui.fragment.settings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ViewIds;
import app.common.DialogFactory;
import app.scanner.BaseFragment;
import app.ui.util.ViewExtensionsKt;

import eco.silence.my.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends BaseFragment implements SettingsView {
   public static final SettingsFragment.Companion Companion = new SettingsFragment.Companion((DefaultConstructorMarker)null);
   /**
    * Request code 100, handed to the fingerprint setup prompt through Companion.getRequestCode.
    */
   private static final int REQUEST_CODE = 100;
   /**
    * Maps a view id to the View found for it; created lazily by findCachedView and emptied in
    * onDestroyView.
    */
   private HashMap viewCache;
   /**
    * Assigned from outside by PresenterInjector; null until injection, and getPresenter throws
    * while it is null.
    */
   public SettingsPresenter presenter;

   /**
    * Wires each switch to its presenter toggle and passes the BLE setting row to
    * ViewExtensionsKt.show; it runs from onViewCreated because findCachedView needs getView to be
    * non-null.
    */
   private final void bindSwitchListeners() {
      Switch toggle = (Switch)this.findCachedView(ViewIds.settingsSmartLoginSwitch);
      toggle.setOnCheckedChangeListener((OnCheckedChangeListener)(new OnCheckedChangeListener() {
         public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Kotlin null check on the button argument; only isChecked is forwarded to the
            // presenter.
            Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
            SettingsFragment.this.getPresenter().toggleSmartLogin(isChecked);
         }
      }));
      toggle = (Switch)this.findCachedView(ViewIds.settingsShakeForPowerControlSwitch);
      toggle.setOnCheckedChangeListener((OnCheckedChangeListener)(new OnCheckedChangeListener() {
         public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
            SettingsFragment.this.getPresenter().togglePowerControl(isChecked);
         }
      }));
      LinearLayout bleSetting = (LinearLayout)this.findCachedView(ViewIds.settingsBleSetting);
      Intrinsics.checkNotNullExpressionValue(bleSetting, "settingsBleSetting");
      ViewExtensionsKt.show(bleSetting);
      toggle = (Switch)this.findCachedView(ViewIds.settingsBleSwitch);
      toggle.setOnCheckedChangeListener((OnCheckedChangeListener)(new OnCheckedChangeListener() {
         public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
            SettingsFragment.this.getPresenter().toggleBleSetting(isChecked);
         }
      }));
   }

   /**
    * Builds the settings injection graph with this fragment as its SettingsView and injects this
    * fragment's members; onViewCreated relies on presenter being set once this returns.
    */
   private final void injectPresenter() {
      this.getAppComponent().createSettingsBuilder(new SettingsViewModule(this)).injectMembers(this);
   }

   public static final int getRequestCode() {
      return REQUEST_CODE;
   }

   /**
    * Kotlin lateinit-style read: returns the injected presenter or throws
    * UninitializedPropertyAccessException naming presenter, so the trailing throw null is never
    * reached.
    */
   public final SettingsPresenter getPresenter() {
      SettingsPresenter currentPresenter = this.presenter;
      if (currentPresenter != null) {
         return currentPresenter;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         throw null;
      }
   }

   /**
    * Inflates activity_settings without attaching it to container, because the fragment manager
    * attaches the returned view itself.
    */
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.activity_settings, container, false);
      // When the view is created again, a presenter from the previous pass may still exist;
      // disposing it first stops its streams from writing to this fragment before a new presenter
      // replaces it.
      if (this.presenter != null) {
         this.presenter.dispose();
      }
      // Injection has to happen here, before onViewCreated, which uses the presenter straight
      // away.
      this.injectPresenter();
      return view;
   }

   /**
    * Cancels every subscription the presenter added; throws if no presenter was ever injected.
    */
   public void onDestroy() {
      super.onDestroy();
      SettingsPresenter currentPresenter = this.presenter;
      if (currentPresenter != null) {
         currentPresenter.dispose();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         throw null;
      }
   }

   /**
    * Starts the presenter's observers first and binds the switch listeners afterwards; throws if
    * onCreateView did not inject a presenter.
    */
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      SettingsPresenter currentPresenter = this.presenter;
      if (currentPresenter != null) {
         currentPresenter.observeSecurityState();
         this.bindSwitchListeners();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         throw null;
      }
   }

   /**
    * Null while the fragment is not attached; showFingerprintSetup checks for that before
    * prompting.
    */
   @Override
   public FragmentActivity getHostActivity() {
      return this.getActivity();
   }

   /**
    * Called on the main thread by the presenter, both for the stored value and to revert a failed
    * toggle.
    */
   @Override
   public void setBleChecked(boolean checked) {
      Switch bleSwitch = (Switch)this.findCachedView(ViewIds.settingsBleSwitch);
      Intrinsics.checkNotNullExpressionValue(bleSwitch, "settingsBleSwitch");
      bleSwitch.setChecked(checked);
   }

   @Override
   public void setShakeForPowerControlChecked(boolean checked) {
      Switch shakeSwitch = (Switch)this.findCachedView(ViewIds.settingsShakeForPowerControlSwitch);
      Intrinsics.checkNotNullExpressionValue(shakeSwitch, "settingsShakeForPowerControlSwitch");
      shakeSwitch.setChecked(checked);
   }

   /**
    * Also used to undo a smart login flip when no biometrics are enrolled or the save fails.
    */
   @Override
   public void setSmartLoginChecked(boolean checked) {
      Switch smartLoginSwitch = (Switch)this.findCachedView(ViewIds.settingsSmartLoginSwitch);
      Intrinsics.checkNotNullExpressionValue(smartLoginSwitch, "settingsSmartLoginSwitch");
      smartLoginSwitch.setChecked(checked);
   }

   @Override
   public void showFingerprintAlert() {
      // Skips the dialog when the fragment has no activity, since requireActivity below would
      // throw in that case.
      if (this.getActivity() != null) {
         DialogFactory dialogFactory = DialogFactory.instance;
         FragmentActivity activity = this.requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         // Got it dismisses the dialog, then asks the presenter to open fingerprint setup with
         // request code 100; Cancel only dismisses through the shared DismissClickListener.
         dialogFactory.createOkDialog(activity, R.string.settings_setup_fingerprint_alert_title, R.string.settings_setup_fingerprint_alert_des).setPositiveButton(R.string.got_it, (OnClickListener)(new OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
               if (dialog != null) {
                  dialog.dismiss();
               }

               SettingsFragment.this.getPresenter().showFingerprintSetup(SettingsFragment.Companion.getRequestCode());
            }
         })).setNegativeButton(R.string.cancel, (OnClickListener)DismissClickListener.INSTANCE).show();
      }

   }

   /**
    * Passes the security title and the smart login row to ViewExtensionsKt.show; the presenter
    * calls this only when biometric hardware is available.
    */
   @Override
   public void showSecuritySettings() {
      TextView securityTitle = (TextView)this.findCachedView(ViewIds.settingsSecurityTitleTextView);
      Intrinsics.checkNotNullExpressionValue(securityTitle, "settingsSecurityTitleTextView");
      ViewExtensionsKt.show(securityTitle);
      LinearLayout smartLoginSetting = (LinearLayout)this.findCachedView(ViewIds.settingsSmartLoginSetting);
      Intrinsics.checkNotNullExpressionValue(smartLoginSetting, "settingsSmartLoginSetting");
      ViewExtensionsKt.show(smartLoginSetting);
   }

   /**
    * Empties the cache but keeps the map, so findCachedView can refill it for the next view.
    */
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Returns the cached View for id, or searches the fragment's root view and stores the result.
    * While getView is null it returns null and caches nothing. A search that finds nothing stores
    * null, so the next call for that id searches again. Example: the first call for
    * settingsBleSwitch searches the root, and the second returns the stored View.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // The int id is boxed to an Integer key for the raw HashMap.
      View view = (View)this.viewCache.get(id);
      View found = view;
      if (view == null) {
         view = this.getView();
         if (view == null) {
            return null;
         }

         found = view.findViewById(id);
         this.viewCache.put(id, found);
      }

      return found;
   }

   /**
    * Drops cached Views together with the view hierarchy, so a later onCreateView does not get
    * Views from the old layout.
    */
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Static-style holder that exposes getRequestCode to the alert's button listener; the marker
    * constructor only chains to the private one.
    */
   public static final class Companion {
      public final int getRequestCode() {
         return SettingsFragment.getRequestCode();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
