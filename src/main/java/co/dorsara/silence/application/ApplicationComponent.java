/*
 * Declares the entry points of the app's dependency graph. Under Dagger's rules, a void method
 * with one parameter injects the members of the object passed in. The create methods each take a
 * module the caller builds and return a per-feature injector or component type. SilenceApp builds
 * the implementation through DaggerApplicationComponent, exposes it through getAppComponent and
 * calls injectApplication from onCreate.
 */
package co.dorsara.silence.application;

import android.app.Application;

import co.dorsara.silence.infrastructure.pushNotifications.NotificationActionHandlerReceiver;
import co.dorsara.silence.infrastructure.pushNotifications.SilenceFirebaseMessagingService;
import co.dorsara.silence.ui.services.LocationReceiver;
import co.dorsara.silence.ui.services.ReRunSmartPowerServiceReceiver;
import co.dorsara.silence.ui.services.RefreshScootersService;
import co.dorsara.silence.ui.services.ScooterActivityRecognitionService;
import co.dorsara.silence.ui.services.ScooterGeofenceService;
import co.dorsara.silence.ui.services.ScooterSmartPowerService;
import co.dorsara.silence.ui.services.ScooterSmartPowerServiceV2;

/**
 * Receivers and services get their own inject methods because the platform constructs them, and
 * members are injected for the declared parameter type, so each concrete class needs a separate
 * method; only these types are imported, while every other type is written fully qualified.
 */
public interface ApplicationComponent {
    /**
     * Takes a receiver the system has already created; the call has to come before the receiver
     * reads any injected field.
     */
    void injectReRunSmartPowerServiceReceiver(ReRunSmartPowerServiceReceiver receiver);

    /**
     * Every create method takes its module as an argument, so the caller decides which module
     * object backs the type returned for that feature.
     */
    app.feature.verification.VerificationInjector createVerificationBuilder(app.feature.verification.VerificationViewModule module);

    /**
     * The dashboard, trip, scooter and battery-service methods below follow the same shape: one
     * module parameter in, one injector type out, one method per feature.
     */
    co.dorsara.silence.ui.activity.dashboard.DashboardInjector createDashboardBuilder(co.dorsara.silence.ui.activity.dashboard.DashboardModule module);

    co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeMembersInjector createFotaUpgradeBuilder(co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeViewModule module);

    co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionMembersInjection createScooterPositionBuilder(co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionModule module);

    co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivityMembersInjector createScooterAlertBuilder(co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertModule module);

    co.dorsara.silence.ui.activity.tripDetail.TripDetailActivityInjector createTripDetailBuilder(co.dorsara.silence.ui.activity.tripDetail.TripDetailViewModule module);

    co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryMembersInjector createBatteryServiceDeliveryBuilder(co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryModule module);

    /**
     * Three methods take a type named LoginViewModule, from app.feature.login,
     * co.dorsara.silence.ui.activity.login and app.login; only the package tells them apart, so
     * check it when passing a module.
     */
    app.feature.login.LoginInjector createLoginFlowBuilder(app.feature.login.LoginViewModule module);

    app.feature.passwordreset.PasswordResetInjector createPasswordResetBuilder(app.feature.passwordreset.PasswordResetViewModule module);

    co.dorsara.silence.ui.fragment.settings.SettingsFragmentInjector createSettingsBuilder(co.dorsara.silence.ui.fragment.settings.SettingsViewModule module);

    co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlMembersInjection createScooterPowerControlBuilder(co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlModule module);

    /**
     * Related to createLoginFlowBuilder and createLoginFragmentBuilder only by name; its module is
     * the LoginViewModule from the activity login package.
     */
    co.dorsara.silence.ui.activity.login.LoginMembersInjector createLoginBuilder(co.dorsara.silence.ui.activity.login.LoginViewModule module);

    /**
     * SignUpViewModule also exists in two packages: this one under ui.activity.signUp, the other
     * under app.signup for createSignUpFragmentBuilder.
     */
    co.dorsara.silence.ui.activity.signUp.SignUpActivityInjector createSignUpBuilder(co.dorsara.silence.ui.activity.signUp.SignUpViewModule module);

    void injectNotificationActionHandlerReceiver(NotificationActionHandlerReceiver receiver);

    app.login.LoginFragmentInjector createLoginFragmentBuilder(app.login.LoginViewModule module);

    /**
     * ScooterSmartPowerService and ScooterSmartPowerServiceV2 are injected through separate
     * methods; pass each service to the method declared for its own type.
     */
    void injectScooterSmartPowerService(ScooterSmartPowerService service);

    co.dorsara.silence.ui.factory.bindScooter.BindScooterComponent createBindScooterBuilder(co.dorsara.silence.ui.factory.bindScooter.BindScooterModule module);

    co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingMembersInjection createScooterSharingBuilder(co.dorsara.silence.ui.activity.scooterSharing.SharingModule module);

    void injectScooterActivityRecognitionService(ScooterActivityRecognitionService service);

    co.dorsara.silence.ui.activity.planTrip.PlanTripActivityMembersInjector createPlanTripBuilder(co.dorsara.silence.ui.activity.planTrip.PlanTripModule module);

    /**
     * The app.jalrivan start, stop (invalidqr) and resume (nointernet) builders return their own
     * Component types, each from its own package.
     */
    app.jalrivan.intro.StartComponent createStartBuilder(app.jalrivan.intro.StartModule module);

    co.dorsara.silence.ui.fragment.account.AccountFragmentInjector createAccountBuilder(co.dorsara.silence.ui.fragment.account.AccountModule module);

    /**
     * The battery-service methods (Delivery, CoordinateReturn, Rent, ReturnPoints, PickupPoints,
     * Cancel, Detail, Bind) each take a module type from their own package; none shares a module.
     */
    co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnMembersInjector createBatteryServiceCoordinateReturnBuilder(co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnModule module);

    co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListFragmentInjector createFaqSectionListBuilder(co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule module);

    co.dorsara.silence.ui.activity.jalriVan.JalriVanInjector createJalriVanBuilder(co.dorsara.silence.ui.activity.jalriVan.JalriVanModule module);

    co.dorsara.silence.ui.fragment.scooterList.ScooterListFragmentInjector createScooterListBuilder(co.dorsara.silence.ui.fragment.scooterList.ScooterListModule module);

    co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsInjector createScooterTechnicalDetailsBuilder(co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsModule module);

    co.dorsara.silence.ui.activity.editScooter.EditScooterMembersInjector createEditScooterBuilder(co.dorsara.silence.ui.activity.editScooter.EditScooterViewModule module);

    app.jalrivan.invalidqr.StopComponent createStopBuilder(app.jalrivan.invalidqr.StopModule module);

    co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingMembersInjector createJalriVanSharingBuilder(co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingModule module);

    void injectSilenceFirebaseMessagingService(SilenceFirebaseMessagingService service);

    co.dorsara.silence.ui.activity.qrScanner.QRScannerActivityMembersInjector createQrScannerBuilder(co.dorsara.silence.ui.activity.qrScanner.QRScannerModule module);

    co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentMembersInjector createBatteryServiceRentBuilder(co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentModule module);

    co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivityInjector createConnectBtScooterBuilder(co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterModule module);

    void injectRefreshScootersService(RefreshScootersService service);

    co.dorsara.silence.ui.factory.scooterTest.ScooterTestComponent createScooterTestBuilder(co.dorsara.silence.ui.factory.scooterTest.ScooterTestModule module);

    app.signup.SignUpFragmentInjector createSignUpFragmentBuilder(app.signup.SignUpViewModule module);

    co.dorsara.silence.ui.activity.splash.SplashActivityInjector createSplashBuilder(co.dorsara.silence.ui.activity.splash.SplashViewModule module);

    co.dorsara.silence.ui.activity.webView.WebViewActivityInjector createWebViewBuilder(co.dorsara.silence.ui.activity.webView.WebViewModule module);

    co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsMembersInjector createBatteryServiceReturnPointsBuilder(co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsModule module);

    /**
     * SilenceApp.onCreate calls this right after super.onCreate, and that call is also what first
     * builds this component through the lazy holder.
     */
    void injectApplication(Application application);

    co.dorsara.silence.ui.activity.changePassword.ChangePasswordActivityInjector createChangePasswordBuilder(co.dorsara.silence.ui.activity.changePassword.ChangePasswordModule module);

    co.dorsara.silence.ui.fragment.scooter.ScooterFragmentInjector createScooterBuilder(co.dorsara.silence.ui.fragment.scooter.ScooterModule module);

    co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginInjector createSecurityReLoginBuilder(co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginModule module);

    co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultInjector createScooterTestResultBuilder(co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultModule module);

    co.dorsara.silence.ui.activity.userTrips.UserTripsActivityInjector createUserTripsBuilder(co.dorsara.silence.ui.activity.userTrips.UserTripsViewModule module);

    co.dorsara.silence.ui.activity.editAccount.EditAccountInjector createEditAccountBuilder(co.dorsara.silence.ui.activity.editAccount.EditAccountModule module);

    co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsMembersInjector createBatteryServicePickupPointsBuilder(co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsModule module);

    void injectScooterSmartPowerServiceV2(ScooterSmartPowerServiceV2 service);

    void injectScooterGeofenceService(ScooterGeofenceService service);

    co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelMembersInjector createBatteryServiceCancelBuilder(co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelModule module);

    void injectLocationReceiver(LocationReceiver receiver);

    co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailMembersInjector createBatteryServiceDetailBuilder(co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailModule module);

    app.jalrivan.nointernet.ResumeComponent createResumeBuilder(app.jalrivan.nointernet.ResumeModule module);

    co.dorsara.silence.ui.activity.faqSection.FaqSectionMembersInjector createFaqSectionBuilder(co.dorsara.silence.ui.activity.faqSection.FaqSectionViewModule module);

    co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivityMembersInjector createScooterDetailBuilder(co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailModule module);

    app.ui.jalrivan.ViewComponent createViewBuilder(app.ui.jalrivan.ViewModule module);

    co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringMembersInjector createBtDiscoveringBuilder(co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringModule module);

    co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterMembersInjector createOptionsScooterBuilder(co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterViewModule module);

    co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindMembersInjector createBatteryServiceBindBuilder(co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindModule module);

    co.dorsara.silence.ui.fragment.friendSharing.FriendSharingFragmentInjector createFriendSharingBuilder(co.dorsara.silence.ui.fragment.friendSharing.FriendSharingModule module);

    co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingActivityInjector createBtReconnectingBuilder(co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingModule module);

    app.feature.menu.MenuInjector createMenuBuilder(app.feature.menu.MenuViewModule module);

    app.feature.support.SupportInjector createSupportBuilder(app.feature.support.SupportViewModule module);

    /**
     * A new feature needs its own create method here, taking its module and returning its injector
     * type, before SilenceApp's component can supply it.
     */
    app.jalrivan.noqrpermissions.NoticeInjector createNoticeBuilder(app.jalrivan.noqrpermissions.NoticeViewModule module);
}
