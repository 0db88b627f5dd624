/*
 * Wires the application's object graph and hands it to screens, services and receivers. A Builder
 * collects three module objects, and the private constructor runs initialize once to assemble the
 * long-lived providers. Providers wrapped in DoubleCheck cache their first instance, so the
 * repositories, the RetrofitManager, the context and the notification display are shared by
 * everything this component injects, while the other providers and the private helper methods call
 * their factories again on each request. Each screen gets a nested component, a non-static inner
 * class that reads the outer providers directly and adds only what it builds from its own module:
 * a cached view provider and sometimes a listener, an adapter, an activity or a permissions
 * provider. Injecting a screen builds a new presenter from those pieces and passes it, with any
 * extra dependencies, to static injector helpers that set the target's fields.
 */
package co.dorsara.silence.application;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di.factories.UserSettingsFactory;
import app.di.factories.FileManagerFactory;
import app.di.factories.FotaFactory;
import app.di.factories.ScooterFactory;
import app.di.factories.UserPreferencesFactory;
import app.di.factories.TripFactory;
import app.di.factories.UserRepositoryFactory;
import app.remote.api.CommandRepository;
import app.remote.api.FaqRepository;
import app.remote.api.NotificationApi;
import app.remote.api.ScooterActionApi;
import app.remote.api.ScooterStore;
import bluetooth.connection.BluetoothManager;
import app.actions.InternetManager;
import app.actions.RemoteConfigManager;
import app.actions.ScooterShortcuts;
import app.actions.FtpUploadManager;
import app.actions.SmsSender;
import app.auth.AlarmScheduler;
import app.auth.AuthenticationManager;
import app.auth.BiometricAuthenticator;
import app.auth.JsonConverter;
import app.auth.ImageFileManager;
import app.auth.ScooterService;
import app.report.ScooterReportGenerator;
import app.auth.ImageLoader;
import api.error.GoogleMapsServiceFactory;
import api.error.GoogleMapsServerApiFactory;
import api.error.FotaServiceFactory;
import api.error.FotaServerApiFactory;
import api.error.RetrofitManagerFactory;
import api.error.BatteryServerApiFactory;
import api.error.ScooterServiceFactory;
import api.error.ScooterNonCacheServerApiFactory;
import api.error.ScooterServerApiFactory;
import api.error.TripServiceFactory;
import api.error.TripServerApiFactory;
import api.error.UserServiceFactory;
import api.error.UserServerApiFactory;
import api.error.RetrofitManager;
import api.DirectionsApi;
import api.GoogleMapsApi;
import api.FotaApi;
import api.ApiMarker;
import api.ScooterRequestApi;
import api.TripRestApi;
import api.UserRestApi;
import app.permission.PermissionRequester;
import app.faq.ui.FaqSectionAdapter;
import app.faq.ui.OnFaqSectionClickListener;
import app.scooter.list.callback.ScooterActionListener;
import app.scooters.ScooterListAdapter;
import app.scooters.SharedScooterListAdapter;
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter;
import app.ui.jalrivan.ViewComponent;
import app.ui.jalrivan.ViewContract;
import app.ui.jalrivan.ViewHolder;
import app.domain.validation.CodeValidator;
import app.ui.jalrivan.JalriVanDisplayFragment;
import app.ui.jalrivan.ViewInjector;
import app.ui.jalrivan.ViewModule;
import app.ui.jalrivan.ViewProvider;
import co.dorsara.silence.ui.fragment.scooter.ScooterPresenter;
import co.dorsara.silence.ui.fragment.scooter.ScooterView;
import app.jalrivan.intro.StartComponent;
import app.jalrivan.intro.JalriVanIntroFragment;
import app.jalrivan.intro.StartInjector;
import app.jalrivan.intro.StartModule;
import app.jalrivan.intro.StartProvider;
import app.jalrivan.intro.StartDispatcher;
import app.jalrivan.intro.StartListener;
import app.jalrivan.invalidqr.StopComponent;
import app.jalrivan.invalidqr.JalriVanInvalidQrFragment;
import app.jalrivan.invalidqr.StopInjector;
import app.jalrivan.invalidqr.StopModule;
import app.jalrivan.invalidqr.StopProvider;
import app.jalrivan.invalidqr.StopDispatcher;
import app.jalrivan.invalidqr.StopListener;
import app.jalrivan.nointernet.ResumeComponent;
import app.jalrivan.nointernet.JalriVanNoInternetFragment;
import app.jalrivan.nointernet.ResumeInjector;
import app.jalrivan.nointernet.ResumeModule;
import app.jalrivan.nointernet.ResumeProvider;
import app.jalrivan.nointernet.ResumeDispatcher;
import app.jalrivan.nointernet.ResumeListener;
import app.jalrivan.noqrpermissions.NoticeInjector;
import app.jalrivan.noqrpermissions.JalriVanNoQrPermissionsFragment;
import app.jalrivan.noqrpermissions.NoticeMembersInjector;
import app.jalrivan.noqrpermissions.NoticeViewModule;
import app.jalrivan.noqrpermissions.NoticeViewProvider;
import app.jalrivan.noqrpermissions.NoticePresenter;
import app.jalrivan.noqrpermissions.NoticeView;
import app.feature.login.LoginInjector;
import app.feature.login.LoginFragment;
import app.feature.login.LoginViewProvider;
import app.feature.menu.MenuInjector;
import app.feature.menu.BatteryBindIntroFragment;
import app.feature.menu.MenuPresenter;
import app.feature.menu.MenuMembersInjector;
import app.feature.menu.MenuViewModule;
import app.feature.menu.MenuViewProvider;
import app.feature.menu.MenuView;
import app.feature.passwordreset.PasswordResetInjector;
import app.feature.passwordreset.ForgotPasswordFragment;
import app.feature.passwordreset.PasswordResetMembersInjector;
import app.feature.passwordreset.PasswordResetViewModule;
import app.feature.passwordreset.PasswordResetViewProvider;
import app.feature.passwordreset.PasswordResetPresenter;
import app.feature.passwordreset.PasswordResetView;
import app.feature.verification.VerificationInjector;
import app.feature.verification.EmailVerificationFragment;
import app.feature.verification.VerificationMembersInjector;
import app.feature.verification.VerificationViewModule;
import app.feature.verification.VerificationViewProvider;
import app.feature.verification.VerificationPresenter;
import app.feature.verification.VerificationView;
import app.signup.SignUpFragmentInjector;
import app.signup.UserFormFragment;
import app.signup.SignUpFragmentMembersInjector;
import app.signup.SignUpViewModule_ProvideViewFactory;
import app.feature.support.SupportInjector;
import app.feature.support.BatteryBindErrorFragment;
import app.feature.support.SupportMembersInjector;
import app.feature.support.SupportViewModule;
import app.feature.support.SupportViewProvider;
import app.feature.support.SupportPresenter;
import app.feature.support.SupportView;
import app.login.LoginFragmentInjector;
import app.login.UserInformationFragment;
import app.login.LoginFragmentMembersInjector;
import app.login.LoginViewModule_ProvideViewFactory;
import app.login.UserInformationPresenter;
import app.common.date.DateUtils;
import co.dorsara.silence.infrastructure.maps.LocationProvider;
import co.dorsara.silence.infrastructure.pushNotifications.AndroidNotificationsManager;
import co.dorsara.silence.infrastructure.pushNotifications.PushManagerFactory;
import co.dorsara.silence.infrastructure.pushNotifications.NotificationActionHandlerReceiver;
import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay;
import co.dorsara.silence.infrastructure.pushNotifications.SilenceFirebaseMessagingService;
import co.dorsara.silence.infrastructure.pushNotifications.FirebaseMessagingServiceInjector;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivity;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivityInjector;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanInjector;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanModule;
import co.dorsara.silence.ui.activity.jalriVan.PermissionsManagerProvider;
import co.dorsara.silence.ui.activity.jalriVan.ViewProviderFactory;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanPresenter;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanView;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingActivity;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingFieldInjector;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingMembersInjector;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingModule;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingViewFactory;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingPresenter;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingView;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindActivity;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindFieldInjector;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindMembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindModule;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServicePermissionsFactory;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindPresenter;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindView;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelActivity;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelActivityInjector;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelMembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelModule;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelPresenter;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelView;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnActivity;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnActivityInjector;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnMembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnModule;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnPresenter;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnView;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryActivity;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryActivityInjector;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryMembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryModule;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryPresenter;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryView;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailActivity;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailActivityInjector;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailMembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailModule;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailPresenter;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailView;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsActivity;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsActivityInjector;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsMembersInjector;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsModule;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsViewFactory;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsPresenter;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsView;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentActivity;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentActivityInjector;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentMembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentModule;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentPresenter;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentView;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsActivity;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsInjector;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsMembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsModule;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsPresenter;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsView;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringActivity;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringInjector;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringMembersInjector;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringModule;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringPermissionsManagerFactory;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringViewFactory;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringPresenter;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringView;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingActivity;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingActivityFieldInjector;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingActivityInjector;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingModule;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingModule_ProvidePermissionsManagerFactory;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingPresenter;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingView;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordActivity;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordActivityFieldInjector;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordActivityInjector;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordModule;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordPresenter;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordView;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivityFieldInjector;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivityInjector;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterModule;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterModule_ProvidePermissionsManagerFactory;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterPresenter;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterView;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.dashboard.DashboardInjections;
import co.dorsara.silence.ui.activity.dashboard.DashboardInjector;
import co.dorsara.silence.ui.activity.dashboard.DashboardModule;
import co.dorsara.silence.ui.activity.dashboard.DashboardModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.dashboard.DashboardPresenter;
import co.dorsara.silence.ui.activity.dashboard.DashboardView;
import co.dorsara.silence.ui.activity.editAccount.EditAccountActivity;
import co.dorsara.silence.ui.activity.editAccount.EditAccountInjections;
import co.dorsara.silence.ui.activity.editAccount.EditAccountInjector;
import co.dorsara.silence.ui.activity.editAccount.EditAccountModule;
import co.dorsara.silence.ui.activity.editAccount.EditAccountModule_ProvidePermissionsManagerFactory;
import co.dorsara.silence.ui.activity.editAccount.EditAccountModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.editAccount.EditAccountPresenter;
import co.dorsara.silence.ui.activity.editAccount.EditAccountView;
import co.dorsara.silence.ui.activity.editScooter.EditScooterActivity;
import co.dorsara.silence.ui.activity.editScooter.EditScooterActivityMembersInjector;
import co.dorsara.silence.ui.activity.editScooter.EditScooterMembersInjector;
import co.dorsara.silence.ui.activity.editScooter.EditScooterViewModule;
import co.dorsara.silence.ui.activity.editScooter.EditScooterViewFactory;
import co.dorsara.silence.ui.activity.editScooter.EditScooterPresenter;
import co.dorsara.silence.ui.activity.editScooter.BatteryServiceView;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionActivity;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionActivityMembersInjector;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionMembersInjector;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionViewModule;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionViewFactory;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionPresenter;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionView;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeActivity;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeFieldSetter;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeMembersInjector;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeViewModule;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeViewFactory;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradePresenter;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeView;
import co.dorsara.silence.ui.activity.login.UserLoginActivity;
import co.dorsara.silence.ui.activity.login.LoginFieldSetter;
import co.dorsara.silence.ui.activity.login.LoginViewFactory;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterActivity;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterFieldSetter;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterMembersInjector;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterViewModule;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterViewFactory;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterPresenter;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterView;
import co.dorsara.silence.ui.activity.planTrip.PlanTripActivity;
import co.dorsara.silence.ui.activity.planTrip.PlanTripActivityFieldInjector;
import co.dorsara.silence.ui.activity.planTrip.PlanTripActivityMembersInjector;
import co.dorsara.silence.ui.activity.planTrip.PlanTripModule;
import co.dorsara.silence.ui.activity.planTrip.PlanTripNavigatorFactory;
import co.dorsara.silence.ui.activity.planTrip.PlanTripViewFactory;
import co.dorsara.silence.ui.activity.planTrip.PlanTripPresenter;
import co.dorsara.silence.ui.activity.planTrip.PlanTripView;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerActivity;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerActivityFieldInjector;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerActivityMembersInjector;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerModule;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerViewFactory;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerPresenter;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerView;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivity;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivityFieldInjector;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivityMembersInjector;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertModule;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertViewFactory;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertPresenter;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertView;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivityFieldInjector;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivityMembersInjector;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailModule;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailNavigatorFactory;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailViewFactory;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailPresenter;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailView;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionActivity;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionInjector;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionMembersInjection;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionModule;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionNavigatorFactory;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionViewFactory;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionPresenter;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionView;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlActivity;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlInjector;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlMembersInjection;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlModule;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlViewFactory;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlPresenter;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlView;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingActivity;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingInjector;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingMembersInjection;
import co.dorsara.silence.ui.activity.scooterSharing.SharingModule;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingShareControllerFactory;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingListenerFactory;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingViewFactory;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingPresenter;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingView;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsActivity;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsActivityMembers;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsInjector;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsModule;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsViewFactory;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsPresenter;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsView;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginActivity;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginActivityMembers;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginInjector;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginModule;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginFragmentActivityFactory;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginViewFactory;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginPresenter;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginView;
import co.dorsara.silence.ui.activity.signUp.SignUpActivity;
import co.dorsara.silence.ui.activity.signUp.SignUpActivityInjector;
import co.dorsara.silence.ui.activity.signUp.SignUpViewFactory;
import co.dorsara.silence.ui.activity.signUp.SignUpActivityInjections;
import co.dorsara.silence.ui.activity.splash.SplashActivity;
import co.dorsara.silence.ui.activity.splash.SplashActivityInjections;
import co.dorsara.silence.ui.activity.splash.SplashActivityInjector;
import co.dorsara.silence.ui.activity.splash.SplashViewModule;
import co.dorsara.silence.ui.activity.splash.SplashViewFactory;
import co.dorsara.silence.ui.activity.splash.SplashPresenter;
import co.dorsara.silence.ui.activity.splash.SplashView;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailActivity;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailActivityInjections;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailActivityInjector;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailViewModule;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailViewFactory;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailPresenter;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailView;
import co.dorsara.silence.ui.activity.userTrips.UserTripsActivity;
import co.dorsara.silence.ui.activity.userTrips.UserTripsActivityInjections;
import co.dorsara.silence.ui.activity.userTrips.UserTripsActivityInjector;
import co.dorsara.silence.ui.activity.userTrips.UserTripsViewModule;
import co.dorsara.silence.ui.activity.userTrips.UserTripsViewFactory;
import co.dorsara.silence.ui.activity.userTrips.UserTripsPresenter;
import co.dorsara.silence.ui.activity.userTrips.UserTripsView;
import co.dorsara.silence.ui.activity.webView.WebViewActivity;
import co.dorsara.silence.ui.activity.webView.WebViewPresenterInjector;
import co.dorsara.silence.ui.activity.webView.WebViewActivityInjector;
import co.dorsara.silence.ui.activity.webView.WebViewModule;
import co.dorsara.silence.ui.activity.webView.WebViewViewFactory;
import co.dorsara.silence.ui.activity.webView.WebViewPresenter;
import co.dorsara.silence.ui.activity.webView.WebViewScreen;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterActivity;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterActivityMembersInjector;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterComponent;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterModule;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterModule_ProvidePermissionsManagerFactory;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterModule_ProvideViewFactory;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterPresenter;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterView;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestActivity;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestActivityMembersInjector;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestComponent;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestModule;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestModule_ProvidePermissionsManagerFactory;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestModule_ProvideViewFactory;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestPresenter;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestView;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultActivity;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultMembersInjector;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultInjector;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultModule;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultModule_ProvideViewFactory;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultPresenter;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultView;
import co.dorsara.silence.ui.fragment.account.AccountFragmentInjector;
import co.dorsara.silence.ui.fragment.account.AccountFragment;
import co.dorsara.silence.ui.fragment.account.AccountFragmentMembersInjector;
import co.dorsara.silence.ui.fragment.account.AccountModule;
import co.dorsara.silence.ui.fragment.account.AccountModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.account.AccountPresenter;
import co.dorsara.silence.ui.fragment.account.AccountView;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListFragmentInjector;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListFragment;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListFragmentMembersInjector;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule_ProvideAdapterFactory;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule_ProvideFragmentFactory;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListPresenter;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListView;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingFragmentInjector;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingFragment;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingFragmentMemberInjector;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingModule;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingPresenterFactory;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingRepositoryFactory;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingViewFactory;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingPresenter;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingView;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragment;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentInjector;
import co.dorsara.silence.ui.fragment.scooter.ScooterModule;
import co.dorsara.silence.ui.fragment.scooter.ScooterPresenterFactory;
import co.dorsara.silence.ui.fragment.scooter.ScooterDataSourceFactory;
import co.dorsara.silence.ui.fragment.scooter.ScooterViewFactory;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentMemberInjector;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListFragmentInjector;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListFragment;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListFragmentMemberInjector;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListModule;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListAdapterFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListRepositoryFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListInteractorFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListConfigFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListViewFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListPresenter;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListView;
import co.dorsara.silence.ui.fragment.settings.SettingsFragmentInjector;
import co.dorsara.silence.ui.fragment.settings.SettingsFragment;
import co.dorsara.silence.ui.fragment.settings.PresenterInjector;
import co.dorsara.silence.ui.fragment.settings.SettingsViewModule;
import co.dorsara.silence.ui.fragment.settings.SettingsViewModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.settings.SettingsPresenter;
import co.dorsara.silence.ui.fragment.settings.SettingsView;
import co.dorsara.silence.ui.services.LocationReceiver;
import co.dorsara.silence.ui.services.ReRunSmartPowerServiceReceiver;
import co.dorsara.silence.ui.services.RefreshScootersService;
import co.dorsara.silence.ui.services.ScooterActivityRecognitionService;
import co.dorsara.silence.ui.services.ScooterGeofenceService;
import co.dorsara.silence.ui.services.ScooterSmartPowerService;
import co.dorsara.silence.ui.services.ScooterSmartPowerServiceV2;

/**
 * Application-wide dependency graph; each screen gets its own subcomponent.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Cached through DoubleCheck around FotaFactory in initialize, so one NotificationApi serves the
   * whole component; the Firebase messaging service and the FOTA upgrade screen both read it.
   */
  private Provider<NotificationApi> notificationRepositoryProvider;

  /**
   * Not cached, and built from the application provider alone; it is used only as the input to
   * notificationHelperProvider, so screens never see it directly.
   */
  private Provider<AndroidNotificationsManager> androidNotificationHelperProvider;

  /**
   * Cached, so the same NotificationDisplay reaches every service and receiver injected here
   * except LocationReceiver, which takes no notification dependency.
   */
  private Provider<NotificationDisplay> notificationHelperProvider;

  /**
   * Cached instance from ContextProviderFactory over the shared context; most scooter and account
   * presenters receive it, so state it keeps is visible across screens.
   */
  private Provider<ScooterService> scooterServiceProvider;

  private Provider<TripRestApi> tripRestApiProvider;

  private Provider<api.TripApi> tripApiProvider;

  /**
   * End of the trip chain: the REST interface is built from the shared RetrofitManager,
   * TripServiceFactory wraps it and TripFactory wraps that. Only this last step is cached, and
   * only the trip detail and user trips screens read it.
   */
  private Provider<app.remote.api.TripApi> tripRepositoryProvider;

  private Provider<ApiMarker> scooterActionRestApiProvider;

  private Provider<api.SessionApi> scooterActionApiProvider;

  /**
   * End of the chain built from the Battery factories over the shared RetrofitManager; only this
   * repository is cached. The battery-service presenters (cancel, coordinate return, bind,
   * delivery, detail) and the account presenter read it.
   */
  private Provider<ScooterActionApi> scooterActionRepositoryProvider;

  /**
   * Cached; its only reader is scooterTestManager(), so the remote configuration is created once
   * no matter how many test screens are opened.
   */
  private Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * Cached repository from UserSettingsFactory over the context and the cached scooter store; only
   * the scooter test presenter reads it.
   */
  private Provider<CommandRepository> commandRepositoryProvider;

  /**
   * Uncached provider over ModelFactory and the cached authentication manager; it is passed as a
   * provider to the list and sharing adapters, while userManager() calls the same factory directly
   * for field injection.
   */
  private Provider<ImageLoader> userManagerProvider;

  /**
   * Uncached; only the FAQ repository receives this provider, while screens that need the value
   * call localeManager() instead.
   */
  private Provider<ImageFileManager> localeManagerProvider;

  private Provider<FaqRepository> faqRepositoryProvider;

  /**
   * Cached, and assigned first in initialize because the RetrofitManager, the user repository, and
   * the login, settings and splash presenters all depend on this one instance.
   */
  private Provider<AuthenticationManager> authenticationManagerProvider;

  private Provider<Application> applicationProvider;

  /**
   * Uncached provider over ClientFactory; it feeds the RetrofitManager and the JSON converter
   * provider, so each of those gets whatever ClientFactory yields at the moment it asks.
   */
  private Provider<com.google.gson.Gson> gsonProvider;

  /**
   * Cached so every factory and presenter taking a Context shares one value; almost every later
   * provider in initialize captures it, so it must be set before them.
   */
  private Provider<Context> contextProvider;

  /**
   * Uncached; only the RetrofitManager receives it as a provider, while presenters call
   * internetManager() and get a fresh value per presenter build.
   */
  private Provider<InternetManager> internetManagerProvider;

  /**
   * Cached, so every ServerApi factory below builds its REST interface from the same
   * RetrofitManager; changing this to an uncached provider would give each interface its own
   * manager.
   */
  private Provider<RetrofitManager> retrofitManagerProvider;

  private Provider<ScooterRequestApi> scooterRestApiProvider;

  /**
   * Same type as the provider above; only the factory that made it and its argument position in
   * the ScooterServiceFactory call tell them apart, so a swap would compile without error.
   */
  private Provider<ScooterRequestApi> scooterNonCacheRestApiProvider;

  private Provider<api.ScooterApi> scooterApiProvider;

  /**
   * Built from the uncached gson provider and read only through the cached scooter store; the
   * jsonConverter() helper builds its own value from a direct ClientFactory call instead.
   */
  private Provider<JsonConverter> jsonConverterProvider;

  /**
   * Cached store from UserPreferencesFactory; the user, scooter and command repositories all
   * capture it, and the account, edit account and dashboard screens receive the same instance
   * directly.
   */
  private Provider<ScooterStore> scooterStoreProvider;

  /**
   * Uncached and used only as an argument to ScooterFactory; presenters and services get their
   * value from bluetoothManager(), which calls the same factory directly each time.
   */
  private Provider<BluetoothManager> bluetoothManagerProvider;

  /**
   * Cached so the user and scooter repositories, which both capture this provider, share a single
   * value.
   */
  private Provider<ScooterShortcuts> scooterShortcutsProvider;

  private Provider<BiometricAuthenticator> biometricAuthenticatorProvider;

  /**
   * Uncached; ScooterFactory receives the provider, while presenters and services call
   * mapsManager(), which goes through the same MapsSourceFactory anew on each call.
   */
  private Provider<LocationProvider> mapsManagerProvider;

  private Provider<AlarmScheduler> alarmSchedulerProvider;

  /**
   * Uncached; passed as a provider only to ScooterFactory and to the list and sharing adapters.
   * Every other reader calls provideDateUtils on the application module directly, once per
   * injected field.
   */
  private Provider<DateUtils> dateUtilsProvider;

  private Provider<SmsSender> smsSenderProvider;

  private Provider<UserRestApi> userRestApiProvider;

  private Provider<api.UserApi> userApiProvider;

  /**
   * Cached end of the user chain (REST interface, then UserServiceFactory, then
   * UserRepositoryFactory); it captures six outer providers, all of which must be assigned before
   * it in initialize.
   */
  private Provider<app.remote.api.UserApi> userRepositoryProvider;

  /**
   * Cached repository over eleven providers, including the user repository, so it must be created
   * after that one; nearly every scooter screen and service reads it.
   */
  private Provider<app.remote.api.ScooterApi> scooterRepositoryProvider;

  private Provider<FotaApi> notificationRestApiProvider;

  /**
   * Middle of the chain that ends in notificationRepositoryProvider; uncached, so it serves only
   * as an input to that cached repository.
   */
  private Provider<api.PushNotificationApi> notificationApiProvider;

  /**
   * Kept after construction because the private helpers and the nested components call static
   * provide methods with it long after initialize has finished.
   */
  private final AppModule applicationModule;

  /**
   * Kept only for mapApi() and mapRestApi(); the data module is not stored because initialize is
   * its only user.
   */
  private final api.error.AppModule domainModule;

  /**
   * Stores the two modules that later on-demand lookups need, then runs initialize once, so every
   * provider field is set before the builder hands the component out.
   */
  private DaggerApplicationComponent(AppModule applicationModuleParam,
      api.error.AppModule domainModuleParam, app.di.factories.AppModule dataModuleParam) {
    this.applicationModule = applicationModuleParam;
    this.domainModule = domainModuleParam;
    initialize(applicationModuleParam, domainModuleParam, dataModuleParam);
  }

  /**
   * Starting point for callers; build() on the returned builder enforces that the application
   * module was supplied.
   */
  public static DaggerApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  /**
   * Calls StorageFactory on every use and caches nothing, so each settings, power control or
   * re-login presenter built here receives whatever that factory returns for the shared context.
   */
  private BiometricAuthenticator biometricAuthenticator() {
    return StorageFactory.provideStorage(applicationModule, contextProvider.get());
  }

  /**
   * Calls DatabaseFactory on every use; the smart power service, the test, detail, scooter
   * fragment and Bluetooth screens each get their value through this call, not through the cached
   * graph.
   */
  private BluetoothManager bluetoothManager() {
    return DatabaseFactory.provideDatabase(applicationModule, contextProvider.get());
  }

  /**
   * Calls SessionFactory each time; used by the test result and edit account presenters and by
   * analyticsManager(), so each of those gets its own lookup.
   */
  private ImageFileManager localeManager() {
    return SessionFactory.provideSession(applicationModule, contextProvider.get());
  }

  /**
   * Builds the whole maps chain on demand: mapRestApi() first makes a GoogleMapsApi from the
   * shared RetrofitManager, then GoogleMapsServiceFactory wraps it. No field holds either step, so
   * each plan trip or scooter position presenter triggers both again.
   */
  private DirectionsApi mapApi() {
    return GoogleMapsServiceFactory.provideInstance(domainModule, mapRestApi());
  }

  private GoogleMapsApi mapRestApi() {
    return GoogleMapsServerApiFactory.provideInstance(domainModule, retrofitManagerProvider.get());
  }

  /**
   * Calls ModelFactory with the cached authentication manager; the edit account, account and
   * dashboard screens receive the result as a field.
   */
  private ImageLoader userManager() {
    return ModelFactory.provideModel(applicationModule, authenticationManagerProvider.get());
  }

  /**
   * Calls PreferencesFactory on every use; most presenters call this while they are built, so two
   * presenters built one after another each trigger their own lookup.
   */
  private InternetManager internetManager() {
    return PreferencesFactory.providePreferences(applicationModule, contextProvider.get());
  }

  private LocationProvider mapsManager() {
    return MapsSourceFactory.provideMapsSource(applicationModule, contextProvider.get());
  }

  /**
   * Assembles the report generator from a fresh localeManager(), the shared context and a direct
   * provideDateUtils call; only the scooter test presenter uses it.
   */
  private ScooterReportGenerator analyticsManager() {
    return ViewControllerFactory.provideViewController(applicationModule, localeManager(), contextProvider.get(),
        ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
  }

  /**
   * Passes a direct ClientFactory result instead of reading gsonProvider, so this converter and
   * the one behind jsonConverterProvider come from separate calls; only the
   * ReRunSmartPowerServiceReceiver gets this one.
   */
  private JsonConverter jsonConverter() {
    return StateFactory.provideState(applicationModule, ClientFactory.provideClient(applicationModule));
  }

  /**
   * Combines a RepositoryFactory result with the cached remote configuration; each scooter test
   * presenter build calls it again.
   */
  private FtpUploadManager scooterTestManager() {
    return HandlerFactory.provideHandler(applicationModule,
        RepositoryFactory.provideRepository(applicationModule), remoteConfigManagerProvider.get());
  }

  /**
   * Assigns the providers in dependency order. Java passes a field's current value, so a provider
   * handed to a factory before its own assignment would be captured as null and fail on its first
   * get. For example, the RetrofitManager reads the application, gson, authentication and internet
   * providers, all of which are set above it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule applicationModuleParam,
      final api.error.AppModule domainModuleParam, final app.di.factories.AppModule dataModuleParam) {
    // Needed before the RetrofitManager and the user repository, both of which capture it below.
    this.authenticationManagerProvider = DoubleCheck.provider(ModuleProviderFactory.create(applicationModuleParam));
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(applicationModuleParam));
    this.gsonProvider = ClientFactory.create(applicationModuleParam);
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(applicationModuleParam));
    this.internetManagerProvider = PreferencesFactory.create(applicationModuleParam, contextProvider);
    // The single cached RetrofitManager; each ServerApi factory below takes this provider, so all
    // REST interfaces share the same manager.
    this.retrofitManagerProvider = DoubleCheck.provider(RetrofitManagerFactory.create(domainModuleParam, applicationProvider, gsonProvider, authenticationManagerProvider, internetManagerProvider));
    this.scooterRestApiProvider = ScooterServerApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.scooterNonCacheRestApiProvider = ScooterNonCacheServerApiFactory.create(domainModuleParam, retrofitManagerProvider);
    // Argument order matters here: both REST providers have the type ScooterRequestApi, so
    // ScooterServiceFactory tells the cached and non-cached variants apart only by position.
    this.scooterApiProvider = ScooterServiceFactory.create(domainModuleParam, scooterRestApiProvider, scooterNonCacheRestApiProvider);
    this.jsonConverterProvider = StateFactory.create(applicationModuleParam, gsonProvider);
    // Wraps an uncached converter in a cached store; once the store exists, its converter is fixed
    // for the lifetime of this component.
    this.scooterStoreProvider = DoubleCheck.provider(UserPreferencesFactory.create(dataModuleParam, contextProvider, jsonConverterProvider));
    this.bluetoothManagerProvider = DatabaseFactory.create(applicationModuleParam, contextProvider);
    this.scooterShortcutsProvider = DoubleCheck.provider(ContextServiceFactory.create(applicationModuleParam, contextProvider));
    this.biometricAuthenticatorProvider = StorageFactory.create(applicationModuleParam, contextProvider);
    this.mapsManagerProvider = MapsSourceFactory.create(applicationModuleParam, contextProvider);
    this.alarmSchedulerProvider = ConfigurationFactory.create(applicationModuleParam);
    this.dateUtilsProvider = ApplicationModule_ProvideDateUtilsFactory.create(applicationModuleParam);
    this.smsSenderProvider = FlowFactory.create(applicationModuleParam);
    this.userRestApiProvider = UserServerApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.userApiProvider = UserServiceFactory.create(domainModuleParam, userRestApiProvider);
    // Requires userApiProvider, authentication, scooter store, RetrofitManager, context and
    // shortcuts, all assigned above; moving this line earlier would capture nulls.
    this.userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(dataModuleParam, userApiProvider, authenticationManagerProvider, scooterStoreProvider, retrofitManagerProvider, contextProvider, scooterShortcutsProvider));
    // Placed after the user repository because ScooterFactory receives that cached provider, so
    // any user repository it obtains from it is the same instance presenters get.
    this.scooterRepositoryProvider = DoubleCheck.provider(ScooterFactory.create(dataModuleParam, scooterApiProvider, scooterStoreProvider, bluetoothManagerProvider, contextProvider, scooterShortcutsProvider, biometricAuthenticatorProvider, mapsManagerProvider, alarmSchedulerProvider, dateUtilsProvider, smsSenderProvider, userRepositoryProvider));
    this.notificationRestApiProvider = FotaServerApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.notificationApiProvider = FotaServiceFactory.create(domainModuleParam, notificationRestApiProvider);
    this.notificationRepositoryProvider = DoubleCheck.provider(FotaFactory.create(dataModuleParam, notificationApiProvider));
    // The only create call here without a module; it captures the cached application provider,
    // which is therefore set near the top.
    this.androidNotificationHelperProvider = PushManagerFactory.create(applicationProvider);
    // Caching here turns the uncached push manager provider into one shared NotificationDisplay
    // for all services and receivers.
    this.notificationHelperProvider = DoubleCheck.provider(NotificationFactory.create(applicationModuleParam, androidNotificationHelperProvider));
    this.scooterServiceProvider = DoubleCheck.provider(ContextProviderFactory.create(applicationModuleParam, contextProvider));
    this.tripRestApiProvider = TripServerApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.tripApiProvider = TripServiceFactory.create(domainModuleParam, tripRestApiProvider);
    // Only this end of the trip chain is cached; the REST and service steps above it are
    // re-created only when this provider first resolves.
    this.tripRepositoryProvider = DoubleCheck.provider(TripFactory.create(dataModuleParam, tripApiProvider));
    this.scooterActionRestApiProvider = BatteryServerApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.scooterActionApiProvider = api.error.BatteryServiceFactory.create(domainModuleParam, scooterActionRestApiProvider);
    // Uses the data-module factory of the same simple name as the domain-module factory one line
    // up; the fully qualified names keep the two apart.
    this.scooterActionRepositoryProvider = DoubleCheck.provider(app.di.factories.BatteryServiceFactory.create(dataModuleParam, scooterActionApiProvider));
    this.remoteConfigManagerProvider = DoubleCheck.provider(RemoteConfigManagerProviderFactory.create(applicationModuleParam));
    this.commandRepositoryProvider = DoubleCheck.provider(UserSettingsFactory.create(dataModuleParam, contextProvider, scooterStoreProvider));
    this.userManagerProvider = ModelFactory.create(applicationModuleParam, authenticationManagerProvider);
    this.localeManagerProvider = SessionFactory.create(applicationModuleParam, contextProvider);
    // Captures localeManagerProvider, so that assignment must stay above this line.
    this.faqRepositoryProvider = DoubleCheck.provider(FileManagerFactory.create(dataModuleParam, contextProvider, localeManagerProvider));
  }

  /**
   * Assigns the field directly rather than through an injector helper; the value comes fresh from
   * mapsManager() for each receiver passed in.
   */
  private LocationReceiver injectLocationReceiverMembers(LocationReceiver instance) {
    instance.locationManager = mapsManager();
    return instance;
  }

  /**
   * Five fields: the cached scooter repository and notification display, a direct provideDateUtils
   * result for appPreferences, a ConfigurationFactory result for alarmManager, and a converter
   * built by jsonConverter() for serviceSettings.
   */
  private ReRunSmartPowerServiceReceiver injectReRunSmartPowerServiceReceiverMembers(
      ReRunSmartPowerServiceReceiver instance) {
    instance.scooterRepository = scooterRepositoryProvider.get();
    instance.silenceNotificationsManager = notificationHelperProvider.get();
    instance.appPreferences = ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule);
    instance.alarmManager = ConfigurationFactory.provideConfiguration(applicationModule);
    instance.serviceSettings = jsonConverter();
    return instance;
  }

  /**
   * Sets only the two cached singletons, so each RefreshScootersService sees the same repository
   * and notification display as the screens.
   */
  private RefreshScootersService injectRefreshScootersServiceMembers(RefreshScootersService instance) {
    instance.silenceNotificationsManager = notificationHelperProvider.get();
    instance.scooterRepository = scooterRepositoryProvider.get();
    return instance;
  }

  /**
   * Two cached singletons plus a fresh LocationProvider from mapsManager().
   */
  private ScooterActivityRecognitionService injectScooterActivityRecognitionServiceMembers(
      ScooterActivityRecognitionService instance) {
    instance.silenceNotificationsManager = notificationHelperProvider.get();
    instance.scooterRepository = scooterRepositoryProvider.get();
    instance.locationManager = mapsManager();
    return instance;
  }

  /**
   * Same three dependencies as the activity recognition service: the cached display and repository
   * plus a fresh mapsManager() value.
   */
  private ScooterGeofenceService injectScooterGeofenceServiceMembers(ScooterGeofenceService instance) {
    instance.silenceNotificationsManager = notificationHelperProvider.get();
    instance.scooterRepository = scooterRepositoryProvider.get();
    instance.locationManager = mapsManager();
    return instance;
  }

  /**
   * Uses bluetoothManager(), not bluetoothManagerProvider, so this service gets its own
   * DatabaseFactory call rather than the one the scooter repository holds.
   */
  private ScooterSmartPowerService injectScooterSmartPowerServiceMembers(
      ScooterSmartPowerService instance) {
    instance.silenceNotificationsManager = notificationHelperProvider.get();
    instance.scooterRepository = scooterRepositoryProvider.get();
    instance.bluetoothManager = bluetoothManager();
    return instance;
  }

  /**
   * Differs from the first smart power service: bluetoothHelper receives the ConfigurationFactory
   * result, and the cached user repository is added.
   */
  private ScooterSmartPowerServiceV2 injectScooterSmartPowerServiceV2Members(
      ScooterSmartPowerServiceV2 instance) {
    instance.silenceNotificationsManager = notificationHelperProvider.get();
    instance.scooterRepository = scooterRepositoryProvider.get();
    instance.bluetoothHelper = ConfigurationFactory.provideConfiguration(applicationModule);
    instance.userRepository = userRepositoryProvider.get();
    return instance;
  }

  /**
   * Goes through static injector methods rather than field writes; note that the value passed to
   * injectUserRepository comes from notificationRepositoryProvider, and the one passed to
   * injectAccountRepository comes from userRepositoryProvider.
   */
  private SilenceFirebaseMessagingService injectSilenceFirebaseMessagingServiceMembers(
      SilenceFirebaseMessagingService instance) {
    FirebaseMessagingServiceInjector.injectNetworkMonitor(instance, authenticationManagerProvider.get());
    FirebaseMessagingServiceInjector.injectScooterRepository(instance, scooterRepositoryProvider.get());
    FirebaseMessagingServiceInjector.injectAccountRepository(instance, userRepositoryProvider.get());
    FirebaseMessagingServiceInjector.injectUserRepository(instance, notificationRepositoryProvider.get());
    FirebaseMessagingServiceInjector.injectPushNotifier(instance, notificationHelperProvider.get());
    return instance;
  }

  /**
   * The receiver is created elsewhere and only handed in; this fills its fields in place and
   * returns nothing.
   */
  @Override
  public void injectReRunSmartPowerServiceReceiver(ReRunSmartPowerServiceReceiver receiver) {
    injectReRunSmartPowerServiceReceiverMembers(receiver);
  }

  /**
   * Each create method in this component rejects a null module with a NullPointerException before
   * building anything. Each call returns a new nested component, whose cached view provider starts
   * empty, while the outer singletons stay shared; this one returns ProfileComponentImpl.
   */
  @Override
  public VerificationInjector createVerificationBuilder(VerificationViewModule module) {
    Preconditions.checkNotNull(module);
    return new ProfileComponentImpl(module);
  }

  /**
   * A new call gives a new DashboardComponentImpl, so a recreated dashboard gets a fresh cached
   * view rather than the previous one.
   */
  @Override
  public DashboardInjector createDashboardBuilder(DashboardModule module) {
    Preconditions.checkNotNull(module);
    return new DashboardComponentImpl(module);
  }

  @Override
  public FotaUpgradeMembersInjector createFotaUpgradeBuilder(FotaUpgradeViewModule module) {
    Preconditions.checkNotNull(module);
    return new FotaUpgradeComponentImpl(module);
  }

  @Override
  public ScooterPositionMembersInjection createScooterPositionBuilder(ScooterPositionModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterPositionComponentImpl(module);
  }

  @Override
  public ScooterAlertActivityMembersInjector createScooterAlertBuilder(ScooterAlertModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterAlertComponentImpl(module);
  }

  @Override
  public TripDetailActivityInjector createTripDetailBuilder(TripDetailViewModule module) {
    Preconditions.checkNotNull(module);
    return new TripDetailComponentImpl(module);
  }

  @Override
  public BatteryServiceDeliveryMembersInjector createBatteryServiceDeliveryBuilder(
      BatteryServiceDeliveryModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceDeliveryComponentImpl(module);
  }

  /**
   * Takes the app.feature.login module; the two other login-related create methods below take
   * differently packaged LoginViewModule types and return different nested components.
   */
  @Override
  public LoginInjector createLoginFlowBuilder(app.feature.login.LoginViewModule module) {
    Preconditions.checkNotNull(module);
    return new LoginComponentImpl(module);
  }

  @Override
  public PasswordResetInjector createPasswordResetBuilder(PasswordResetViewModule module) {
    Preconditions.checkNotNull(module);
    return new PasswordResetComponentImpl(module);
  }

  @Override
  public SettingsFragmentInjector createSettingsBuilder(SettingsViewModule module) {
    Preconditions.checkNotNull(module);
    return new SettingsComponentImpl(module);
  }

  @Override
  public ScooterPowerControlMembersInjection createScooterPowerControlBuilder(
      ScooterPowerControlModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterPowerControlComponentImpl(module);
  }

  /**
   * Takes the activity-level LoginViewModule and returns UserLoginComponentImpl, whose presenter
   * depends only on the scooter service.
   */
  @Override
  public co.dorsara.silence.ui.activity.login.LoginMembersInjector createLoginBuilder(co.dorsara.silence.ui.activity.login.LoginViewModule module) {
    Preconditions.checkNotNull(module);
    return new UserLoginComponentImpl(module);
  }

  @Override
  public SignUpActivityInjector createSignUpBuilder(co.dorsara.silence.ui.activity.signUp.SignUpViewModule module) {
    Preconditions.checkNotNull(module);
    return new SignUpActivityComponentImpl(module);
  }

  /**
   * Takes the app.login module and returns UserInformationComponentImpl, not a login component,
   * despite the method name.
   */
  @Override
  public LoginFragmentInjector createLoginFragmentBuilder(app.login.LoginViewModule module) {
    Preconditions.checkNotNull(module);
    return new UserInformationComponentImpl(module);
  }

  @Override
  public void injectScooterSmartPowerService(ScooterSmartPowerService service) {
    injectScooterSmartPowerServiceMembers(service);
  }

  /**
   * Returns a component whose permissions provider, like its view, is cached per component
   * instance.
   */
  @Override
  public BindScooterComponent createBindScooterBuilder(BindScooterModule module) {
    Preconditions.checkNotNull(module);
    return new BindScooterComponentImpl(module);
  }

  @Override
  public ScooterSharingMembersInjection createScooterSharingBuilder(SharingModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterSharingComponentImpl(module);
  }

  @Override
  public void injectScooterActivityRecognitionService(ScooterActivityRecognitionService service) {
    injectScooterActivityRecognitionServiceMembers(service);
  }

  @Override
  public MenuInjector createMenuBuilder(MenuViewModule module) {
    Preconditions.checkNotNull(module);
    return new MenuComponentImpl(module);
  }

  @Override
  public PlanTripActivityMembersInjector createPlanTripBuilder(PlanTripModule module) {
    Preconditions.checkNotNull(module);
    return new PlanTripComponentImpl(module);
  }

  /**
   * Returns JalriVanIntroComponentImpl under the StartComponent interface; its dispatcher depends
   * only on the view from the module.
   */
  @Override
  public StartComponent createStartBuilder(StartModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanIntroComponentImpl(module);
  }

  @Override
  public AccountFragmentInjector createAccountBuilder(AccountModule module) {
    Preconditions.checkNotNull(module);
    return new AccountComponentImpl(module);
  }

  @Override
  public BatteryServiceCoordinateReturnMembersInjector createBatteryServiceCoordinateReturnBuilder(
      BatteryServiceCoordinateReturnModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceCoordinateReturnComponentImpl(module);
  }

  @Override
  public FaqSectionListFragmentInjector createFaqSectionListBuilder(FaqSectionListModule module) {
    Preconditions.checkNotNull(module);
    return new FaqSectionListComponentImpl(module);
  }

  @Override
  public JalriVanInjector createJalriVanBuilder(JalriVanModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanComponentImpl(module);
  }

  @Override
  public ScooterListFragmentInjector createScooterListBuilder(ScooterListModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterListComponentImpl(module);
  }

  @Override
  public ScooterTechnicalDetailsInjector createScooterTechnicalDetailsBuilder(
      ScooterTechnicalDetailsModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterTechnicalDetailsComponentImpl(module);
  }

  @Override
  public EditScooterMembersInjector createEditScooterBuilder(EditScooterViewModule module) {
    Preconditions.checkNotNull(module);
    return new EditScooterComponentImpl(module);
  }

  /**
   * Returns JalriVanInvalidQrComponentImpl under the StopComponent interface.
   */
  @Override
  public StopComponent createStopBuilder(
      StopModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanInvalidQrComponentImpl(module);
  }

  @Override
  public JalriVanSharingMembersInjector createJalriVanSharingBuilder(
      JalriVanSharingModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanSharingComponentImpl(module);
  }

  /**
   * Delegates to the private helper that uses the five static injector calls.
   */
  @Override
  public void injectSilenceFirebaseMessagingService(SilenceFirebaseMessagingService service) {
    injectSilenceFirebaseMessagingServiceMembers(service);
  }

  @Override
  public QRScannerActivityMembersInjector createQrScannerBuilder(QRScannerModule module) {
    Preconditions.checkNotNull(module);
    return new QRScannerComponentImpl(module);
  }

  @Override
  public BatteryServiceRentMembersInjector createBatteryServiceRentBuilder(
      BatteryServiceRentModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceRentComponentImpl(module);
  }

  @Override
  public ConnectBtScooterActivityInjector createConnectBtScooterBuilder(ConnectBtScooterModule module) {
    Preconditions.checkNotNull(module);
    return new ConnectBtScooterComponentImpl(module);
  }

  @Override
  public void injectRefreshScootersService(RefreshScootersService service) {
    injectRefreshScootersServiceMembers(service);
  }

  @Override
  public ScooterTestComponent createScooterTestBuilder(ScooterTestModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterTestComponentImpl(module);
  }

  @Override
  public NoticeInjector createNoticeBuilder(
      NoticeViewModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanNoQrPermissionsComponentImpl(module);
  }

  @Override
  public SignUpFragmentInjector createSignUpFragmentBuilder(app.signup.SignUpViewModule module) {
    Preconditions.checkNotNull(module);
    return new SignUpComponentImpl(module);
  }

  @Override
  public SplashActivityInjector createSplashBuilder(SplashViewModule module) {
    Preconditions.checkNotNull(module);
    return new SplashComponentImpl(module);
  }

  @Override
  public WebViewActivityInjector createWebViewBuilder(WebViewModule module) {
    Preconditions.checkNotNull(module);
    return new WebViewComponentImpl(module);
  }

  @Override
  public BatteryServiceReturnPointsMembersInjector createBatteryServiceReturnPointsBuilder(
      BatteryServiceReturnPointsModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceReturnPointsComponentImpl(module);
  }

  @Override
  public ChangePasswordActivityInjector createChangePasswordBuilder(ChangePasswordModule module) {
    Preconditions.checkNotNull(module);
    return new ChangePasswordComponentImpl(module);
  }

  @Override
  public ScooterFragmentInjector createScooterBuilder(ScooterModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterFragmentComponentImpl(module);
  }

  @Override
  public SupportInjector createSupportBuilder(SupportViewModule module) {
    Preconditions.checkNotNull(module);
    return new SupportComponentImpl(module);
  }

  @Override
  public SecurityReLoginInjector createSecurityReLoginBuilder(SecurityReLoginModule module) {
    Preconditions.checkNotNull(module);
    return new SecurityReLoginComponentImpl(module);
  }

  @Override
  public ScooterTestResultInjector createScooterTestResultBuilder(
      ScooterTestResultModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterTestResultComponentImpl(module);
  }

  @Override
  public UserTripsActivityInjector createUserTripsBuilder(UserTripsViewModule module) {
    Preconditions.checkNotNull(module);
    return new UserTripsComponentImpl(module);
  }

  @Override
  public EditAccountInjector createEditAccountBuilder(EditAccountModule module) {
    Preconditions.checkNotNull(module);
    return new EditAccountComponentImpl(module);
  }

  @Override
  public BatteryServicePickupPointsMembersInjector createBatteryServicePickupPointsBuilder(
      BatteryServicePickupPointsModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServicePickupPointsComponentImpl(module);
  }

  @Override
  public void injectScooterSmartPowerServiceV2(ScooterSmartPowerServiceV2 service) {
    injectScooterSmartPowerServiceV2Members(service);
  }

  @Override
  public void injectScooterGeofenceService(ScooterGeofenceService service) {
    injectScooterGeofenceServiceMembers(service);
  }

  @Override
  public BatteryServiceCancelMembersInjector createBatteryServiceCancelBuilder(
      BatteryServiceCancelModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceCancelComponentImpl(module);
  }

  @Override
  public void injectLocationReceiver(LocationReceiver receiver) {
    injectLocationReceiverMembers(receiver);
  }

  @Override
  public BatteryServiceDetailMembersInjector createBatteryServiceDetailBuilder(
      BatteryServiceDetailModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceDetailComponentImpl(module);
  }

  /**
   * Returns JalriVanNoInternetComponentImpl under the ResumeComponent interface.
   */
  @Override
  public ResumeComponent createResumeBuilder(
      ResumeModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanNoInternetComponentImpl(module);
  }

  @Override
  public FaqSectionMembersInjector createFaqSectionBuilder(FaqSectionViewModule module) {
    Preconditions.checkNotNull(module);
    return new FaqSectionComponentImpl(module);
  }

  @Override
  public ScooterDetailActivityMembersInjector createScooterDetailBuilder(ScooterDetailModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterDetailComponentImpl(module);
  }

  /**
   * Returns JalriVanDisplayComponentImpl, which injects three values, one of them a newly
   * constructed CodeValidator.
   */
  @Override
  public ViewComponent createViewBuilder(
      ViewModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanDisplayComponentImpl(module);
  }

  @Override
  public BtDiscoveringMembersInjector createBtDiscoveringBuilder(BtDiscoveringModule module) {
    Preconditions.checkNotNull(module);
    return new BtDiscoveringComponentImpl(module);
  }

  @Override
  public OptionsScooterMembersInjector createOptionsScooterBuilder(OptionsScooterViewModule module) {
    Preconditions.checkNotNull(module);
    return new OptionsScooterComponentImpl(module);
  }

  @Override
  public BatteryServiceBindMembersInjector createBatteryServiceBindBuilder(
      BatteryServiceBindModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceBindComponentImpl(module);
  }

  @Override
  public FriendSharingFragmentInjector createFriendSharingBuilder(FriendSharingModule module) {
    Preconditions.checkNotNull(module);
    return new FriendSharingComponentImpl(module);
  }

  @Override
  public BtReconnectingActivityInjector createBtReconnectingBuilder(BtReconnectingModule module) {
    Preconditions.checkNotNull(module);
    return new BtReconnectingComponentImpl(module);
  }

  @Override
  public void injectNotificationActionHandlerReceiver(
      NotificationActionHandlerReceiver notificationActionHandlerReceiver) {}

  @Override
  public void injectApplication(Application application) {}

  /**
   * Component for the FAQ section activity: one cached view from the module plus the shared
   * context from the outer graph.
   */
  private final class FaqSectionComponentImpl implements FaqSectionMembersInjector {
    private Provider<FaqSectionView> viewProvider;

    /**
     * Builds a new presenter on each call; since the view provider is cached, two injections
     * through one component share one FaqSectionView but get separate presenters.
     */
    private FaqSectionPresenter getFaqSectionPresenter() {
      return new FaqSectionPresenter(viewProvider.get(), contextProvider.get());
    }

    private void initialize(FaqSectionViewModule module) {
      this.viewProvider = DoubleCheck.provider(FaqSectionViewFactory.create(module));
    }

    private FaqSectionActivity injectFaqSectionActivity(FaqSectionActivity instance) {
      FaqSectionActivityMembersInjector.injectPresenter(instance, getFaqSectionPresenter());
      return instance;
    }

    @Override
    public void injectMembers(FaqSectionActivity activity) {
      injectFaqSectionActivity(activity);
    }

    private FaqSectionComponentImpl(FaqSectionViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the FAQ section list fragment; it caches a view, a click listener and an adapter
   * built from that listener, while FAQ data comes from the outer cached repository.
   */
  private final class FaqSectionListComponentImpl implements FaqSectionListFragmentInjector {
    private Provider<FaqSectionListView> viewProvider;

    private Provider<OnFaqSectionClickListener> listenerProvider;

    private Provider<FaqSectionAdapter> adapterProvider;

    private FaqSectionListPresenter getFaqSectionListPresenter() {
      // The FAQ repository is the outer singleton, so every list fragment reads the same
      // repository instance regardless of which component injected it.
      return new FaqSectionListPresenter(viewProvider.get(), faqRepositoryProvider.get(), contextProvider.get());
    }

    private void initialize(FaqSectionListModule module) {
      this.viewProvider = DoubleCheck.provider(FaqSectionListModule_ProvideViewFactory.create(module));
      this.listenerProvider = DoubleCheck.provider(FaqSectionListModule_ProvideFragmentFactory.create(module));
      // Needs listenerProvider assigned on the line above; reversing them would give the adapter
      // factory a null provider.
      this.adapterProvider = DoubleCheck.provider(FaqSectionListModule_ProvideAdapterFactory.create(module, listenerProvider));
    }

    private FaqSectionListFragment injectFaqSectionListFragment(FaqSectionListFragment instance) {
      FaqSectionListFragmentMembersInjector.injectPresenter(instance, getFaqSectionListPresenter());
      // The adapter is cached per component, so a second fragment injected through the same
      // component would receive the same adapter object as the first.
      FaqSectionListFragmentMembersInjector.injectAdapter(instance, adapterProvider.get());
      return instance;
    }

    @Override
    public void injectMembers(FaqSectionListFragment fragment) {
      injectFaqSectionListFragment(fragment);
    }

    private FaqSectionListComponentImpl(FaqSectionListModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the friend sharing fragment; it caches a view, a sharing listener and an
   * adapter, and builds the presenter fresh from outer singletons plus internetManager().
   */
  private final class FriendSharingComponentImpl implements FriendSharingFragmentInjector {
    private Provider<FriendSharingView> viewProvider;

    private Provider<SharingAdapter.SharingListener> listenerProvider;

    private Provider<SharingAdapter> adapterProvider;

    private FriendSharingPresenter getFriendSharingPresenter() {
      return new FriendSharingPresenter(viewProvider.get(), internetManager(), userRepositoryProvider.get(), scooterRepositoryProvider.get(), scooterServiceProvider.get());
    }

    private void initialize(FriendSharingModule module) {
      this.viewProvider = DoubleCheck.provider(FriendSharingViewFactory.create(module));
      this.listenerProvider = DoubleCheck.provider(FriendSharingRepositoryFactory.create(module));
      // The adapter factory takes providers rather than values: the cached listener and the outer
      // uncached user manager and date utils providers; listenerProvider has to be set first.
      this.adapterProvider = DoubleCheck.provider(FriendSharingPresenterFactory.create(module, listenerProvider, userManagerProvider, dateUtilsProvider, listenerProvider));
    }

    private FriendSharingFragment injectFriendSharingFragment(FriendSharingFragment instance) {
      FriendSharingFragmentMemberInjector.injectPresenter(instance, getFriendSharingPresenter());
      FriendSharingFragmentMemberInjector.injectScootersAdapter(instance, adapterProvider.get());
      return instance;
    }

    @Override
    public void inject(FriendSharingFragment fragment) {
      injectFriendSharingFragment(fragment);
    }

    private FriendSharingComponentImpl(FriendSharingModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the sharing activity; only the view is cached, and both the presenter and the
   * activity receive date utils from separate provideDateUtils calls.
   */
  private final class JalriVanSharingComponentImpl implements JalriVanSharingMembersInjector {
    private Provider<JalriVanSharingView> viewProvider;

    private JalriVanSharingPresenter getJalriVanSharingPresenter() {
      // Mixes cached singletons (scooter and user repositories) with two values fetched per build:
      // provideDateUtils and internetManager().
      return new JalriVanSharingPresenter(viewProvider.get(), scooterRepositoryProvider.get(), userRepositoryProvider.get(),
          ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule), internetManager());
    }

    private void initialize(JalriVanSharingModule module) {
      this.viewProvider = DoubleCheck.provider(JalriVanSharingViewFactory.create(module));
    }

    private JalriVanSharingActivity injectJalriVanSharingActivity(
        JalriVanSharingActivity instance) {
      JalriVanSharingFieldInjector.injectPresenter(instance, getJalriVanSharingPresenter());
      JalriVanSharingFieldInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void injectMembers(JalriVanSharingActivity activity) {
      injectJalriVanSharingActivity(activity);
    }

    private JalriVanSharingComponentImpl(JalriVanSharingModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the scooter sharing activity; like friend sharing it caches a view, a listener
   * and an adapter, and injects three fields into the activity.
   */
  private final class ScooterSharingComponentImpl implements ScooterSharingMembersInjection {
    private Provider<ScooterSharingView> viewProvider;

    private Provider<SharingAdapter.SharingListener> listenerProvider;

    private Provider<SharingAdapter> adapterProvider;

    private ScooterSharingPresenter getScooterSharingPresenter() {
      // Six arguments: the view, the cached scooter repository, internetManager(), the cached
      // scooter service, the shared context and the cached user repository.
      return new ScooterSharingPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager(), scooterServiceProvider.get(),
          contextProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(SharingModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterSharingViewFactory.create(module));
      this.listenerProvider = DoubleCheck.provider(ScooterSharingListenerFactory.create(module));
      this.adapterProvider = DoubleCheck.provider(ScooterSharingShareControllerFactory.create(module, listenerProvider, userManagerProvider, dateUtilsProvider, listenerProvider));
    }

    private ScooterSharingActivity injectScooterSharingActivity(ScooterSharingActivity instance) {
      ScooterSharingInjector.injectPresenter(instance, getScooterSharingPresenter());
      // The navigator slot is filled with the value from provideDateUtils; the shared adapter
      // follows on the next line.
      ScooterSharingInjector.injectNavigator(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      ScooterSharingInjector.injectShareController(instance, adapterProvider.get());
      return instance;
    }

    @Override
    public void injectMembers(ScooterSharingActivity activity) {
      injectScooterSharingActivity(activity);
    }

    private ScooterSharingComponentImpl(SharingModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the scooter list fragment with two listener and adapter pairs, one for owned
   * scooters and one for shared scooters, all cached per component.
   */
  private final class ScooterListComponentImpl implements ScooterListFragmentInjector {
    private Provider<ScooterListView> viewProvider;

    private Provider<ScooterListAdapter.ScooterActionListener> scootersListenerProvider;

    private Provider<ScooterListAdapter> scootersAdapterProvider;

    private Provider<SharedScooterListAdapter.SharedScooterActionListener> sharedScootersListenerProvider;

    private Provider<SharedScooterListAdapter> sharedScootersAdapterProvider;

    private ScooterListPresenter getScooterListPresenter() {
      return new ScooterListPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterRepositoryProvider.get(), scooterServiceProvider.get());
    }

    private void initialize(ScooterListModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterListViewFactory.create(module));
      this.scootersListenerProvider = DoubleCheck.provider(ScooterListRepositoryFactory.create(module));
      // Bound to scootersListenerProvider from the line above; the two pairs must stay matched, or
      // an adapter would report actions to the other list's listener.
      this.scootersAdapterProvider = DoubleCheck.provider(ScooterListAdapterFactory.create(module, scootersListenerProvider, userManagerProvider, dateUtilsProvider));
      this.sharedScootersListenerProvider = DoubleCheck.provider(ScooterListConfigFactory.create(module));
      // Bound to the shared-scooter listener, which has to be assigned first for the same reason
      // as the first pair.
      this.sharedScootersAdapterProvider = DoubleCheck.provider(ScooterListInteractorFactory.create(module, sharedScootersListenerProvider, userManagerProvider, dateUtilsProvider));
    }

    private ScooterListFragment injectScooterListFragment(ScooterListFragment instance) {
      // The presenter is injected before both adapters; each adapter comes from its own cached
      // provider.
      ScooterListFragmentMemberInjector.injectPresenter(instance, getScooterListPresenter());
      ScooterListFragmentMemberInjector.injectScootersAdapter(instance, scootersAdapterProvider.get());
      ScooterListFragmentMemberInjector.injectScootersSharedAdapter(instance, sharedScootersAdapterProvider.get());
      return instance;
    }

    @Override
    public void inject(ScooterListFragment fragment) {
      injectScooterListFragment(fragment);
    }

    private ScooterListComponentImpl(ScooterListModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the test result activity; its presenter needs only the view and a fresh
   * localeManager() value.
   */
  private final class ScooterTestResultComponentImpl implements ScooterTestResultInjector {
    private Provider<ScooterTestResultView> viewProvider;

    private ScooterTestResultPresenter getScooterTestResultPresenter() {
      return new ScooterTestResultPresenter(viewProvider.get(), localeManager());
    }

    private void initialize(ScooterTestResultModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterTestResultModule_ProvideViewFactory.create(module));
    }

    private ScooterTestResultActivity injectScooterTestResultActivity(
        ScooterTestResultActivity instance) {
      ScooterTestResultMembersInjector.injectPresenter(instance, getScooterTestResultPresenter());
      return instance;
    }

    @Override
    public void injectMembers(ScooterTestResultActivity activity) {
      injectScooterTestResultActivity(activity);
    }

    private ScooterTestResultComponentImpl(ScooterTestResultModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the scooter test activity, whose presenter takes the widest set of dependencies
   * in this graph.
   */
  private final class ScooterTestComponentImpl implements ScooterTestComponent {
    private Provider<ScooterTestView> viewProvider;

    private Provider<PermissionRequester> managerProvider;

    private ScooterTestPresenter getScooterTestPresenter() {
      // Ten arguments; internetManager(), analyticsManager(), scooterTestManager() and
      // bluetoothManager() are recomputed for each presenter, while the permissions manager is
      // cached per component and the repositories are outer singletons.
      return new ScooterTestPresenter(viewProvider.get(), internetManager(), managerProvider.get(), analyticsManager(),
          scooterRepositoryProvider.get(), contextProvider.get(), scooterTestManager(),
          commandRepositoryProvider.get(), bluetoothManager(), userRepositoryProvider.get());
    }

    private void initialize(ScooterTestModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterTestModule_ProvideViewFactory.create(module));
      // Cached per component, so a presenter built again from the same component reuses this
      // PermissionRequester.
      this.managerProvider = DoubleCheck.provider(ScooterTestModule_ProvidePermissionsManagerFactory.create(module));
    }

    private ScooterTestActivity injectScooterTestActivity(ScooterTestActivity instance) {
      ScooterTestActivityMembersInjector.injectPresenter(instance, getScooterTestPresenter());
      return instance;
    }

    @Override
    public void inject(ScooterTestActivity activity) {
      injectScooterTestActivity(activity);
    }

    private ScooterTestComponentImpl(ScooterTestModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the bind scooter activity; it caches the view and the permissions manager from
   * the module.
   */
  private final class BindScooterComponentImpl implements BindScooterComponent {
    private Provider<BindScooterView> viewProvider;

    private Provider<PermissionRequester> managerProvider;

    private BindScooterPresenter getBindScooterPresenter() {
      // Combines the cached user and scooter repositories with a fresh internetManager() and the
      // component-cached permissions manager.
      return new BindScooterPresenter(viewProvider.get(), userRepositoryProvider.get(), internetManager(), managerProvider.get(), scooterRepositoryProvider.get());
    }

    private void initialize(BindScooterModule module) {
      this.viewProvider = DoubleCheck.provider(BindScooterModule_ProvideViewFactory.create(module));
      this.managerProvider = DoubleCheck.provider(BindScooterModule_ProvidePermissionsManagerFactory.create(module));
    }

    private BindScooterActivity injectBindScooterActivity(BindScooterActivity instance) {
      BindScooterActivityMembersInjector.injectPresenter(instance, getBindScooterPresenter());
      return instance;
    }

    @Override
    public void inject(BindScooterActivity activity) {
      injectBindScooterActivity(activity);
    }

    private BindScooterComponentImpl(BindScooterModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the settings fragment; the presenter goes in through PresenterInjector.inject
   * rather than an injectPresenter helper.
   */
  private final class SettingsComponentImpl implements SettingsFragmentInjector {
    private Provider<SettingsView> viewProvider;

    private SettingsPresenter getSettingsPresenter() {
      // biometricAuthenticator() is called here on each build, while authentication, user
      // repository and scooter service are shared singletons.
      return new SettingsPresenter(viewProvider.get(), authenticationManagerProvider.get(), userRepositoryProvider.get(), biometricAuthenticator(), scooterServiceProvider.get());
    }

    private void initialize(SettingsViewModule module) {
      this.viewProvider = DoubleCheck.provider(SettingsViewModule_ProvideViewFactory.create(module));
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      PresenterInjector.inject(instance, getSettingsPresenter());
      return instance;
    }

    @Override
    public void injectMembers(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    private SettingsComponentImpl(SettingsViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the power control activity; its presenter pairs the cached scooter repository
   * and service with a fresh biometricAuthenticator() value.
   */
  private final class ScooterPowerControlComponentImpl implements ScooterPowerControlMembersInjection {
    private Provider<ScooterPowerControlView> viewProvider;

    private ScooterPowerControlPresenter getScooterPowerControlPresenter() {
      return new ScooterPowerControlPresenter(viewProvider.get(), scooterRepositoryProvider.get(), scooterServiceProvider.get(), biometricAuthenticator());
    }

    private void initialize(ScooterPowerControlModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterPowerControlViewFactory.create(module));
    }

    private ScooterPowerControlActivity injectScooterPowerControlActivity(
        ScooterPowerControlActivity instance) {
      ScooterPowerControlInjector.injectPresenter(instance, getScooterPowerControlPresenter());
      return instance;
    }

    @Override
    public void injectMembers(ScooterPowerControlActivity activity) {
      injectScooterPowerControlActivity(activity);
    }

    private ScooterPowerControlComponentImpl(ScooterPowerControlModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the technical details activity; it injects the presenter and then a
   * provideDateUtils value through setDependency.
   */
  private final class ScooterTechnicalDetailsComponentImpl implements ScooterTechnicalDetailsInjector {
    private Provider<ScooterTechnicalDetailsView> viewProvider;

    private ScooterTechnicalDetailsPresenter getScooterTechnicalDetailsPresenter() {
      // Five arguments; internetManager() is the only one obtained anew, the rest come from the
      // cached view and outer singletons.
      return new ScooterTechnicalDetailsPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager(), scooterServiceProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(ScooterTechnicalDetailsModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterTechnicalDetailsViewFactory.create(module));
    }

    private ScooterTechnicalDetailsActivity injectScooterTechnicalDetailsActivity(
        ScooterTechnicalDetailsActivity instance) {
      ScooterTechnicalDetailsActivityMembers.setPresenter(instance, getScooterTechnicalDetailsPresenter());
      ScooterTechnicalDetailsActivityMembers.setDependency(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(ScooterTechnicalDetailsActivity activity) {
      injectScooterTechnicalDetailsActivity(activity);
    }

    private ScooterTechnicalDetailsComponentImpl(ScooterTechnicalDetailsModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the plan trip activity; it keeps its module because the navigator is made from
   * it each time a presenter is built.
   */
  private final class PlanTripComponentImpl implements PlanTripActivityMembersInjector {
    private Provider<PlanTripView> viewProvider;

    private final PlanTripModule module;

    private PlanTripPresenter getPlanTripPresenter() {
      // Each build calls PlanTripNavigatorFactory, provideMapHelper, mapsManager() and mapApi()
      // again, and mapApi() in turn builds a new maps REST interface; only the view and scooter
      // repository are reused.
      return new PlanTripPresenter(viewProvider.get(), PlanTripNavigatorFactory.provideNavigator(module), scooterRepositoryProvider.get(),
          ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule), mapsManager(), mapApi());
    }

    private void initialize(PlanTripModule module) {
      this.viewProvider = DoubleCheck.provider(PlanTripViewFactory.create(module));
    }

    private PlanTripActivity injectPlanTripActivity(PlanTripActivity instance) {
      PlanTripActivityFieldInjector.injectPresenter(instance, getPlanTripPresenter());
      return instance;
    }

    @Override
    public void injectMembers(PlanTripActivity activity) {
      injectPlanTripActivity(activity);
    }

    private PlanTripComponentImpl(PlanTripModule module) {
      // Stored before initialize because only getPlanTripPresenter reads the field; initialize
      // works from its parameter.
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Component for the battery-service cancel activity; its presenter pairs the cached repository
   * from the Battery factories with a fresh internetManager().
   */
  private final class BatteryServiceCancelComponentImpl implements BatteryServiceCancelMembersInjector {
    private Provider<BatteryServiceCancelView> viewProvider;

    private BatteryServiceCancelPresenter getBatteryServiceCancelPresenter() {
      return new BatteryServiceCancelPresenter(viewProvider.get(), scooterActionRepositoryProvider.get(), internetManager());
    }

    private void initialize(BatteryServiceCancelModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceCancelViewFactory.create(module));
    }

    private BatteryServiceCancelActivity injectBatteryServiceCancelActivity(
        BatteryServiceCancelActivity instance) {
      BatteryServiceCancelActivityInjector.injectPresenter(instance, getBatteryServiceCancelPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BatteryServiceCancelActivity activity) {
      injectBatteryServiceCancelActivity(activity);
    }

    private BatteryServiceCancelComponentImpl(BatteryServiceCancelModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the coordinate return activity; it adds the cached user repository to the same
   * pair the cancel screen uses.
   */
  private final class BatteryServiceCoordinateReturnComponentImpl implements BatteryServiceCoordinateReturnMembersInjector {
    private Provider<BatteryServiceCoordinateReturnView> viewProvider;

    private BatteryServiceCoordinateReturnPresenter getBatteryServiceCoordinateReturnPresenter() {
      return new BatteryServiceCoordinateReturnPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterActionRepositoryProvider.get(), internetManager());
    }

    private void initialize(BatteryServiceCoordinateReturnModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceCoordinateReturnViewFactory.create(module));
    }

    private BatteryServiceCoordinateReturnActivity injectBatteryServiceCoordinateReturnActivity(
        BatteryServiceCoordinateReturnActivity instance) {
      BatteryServiceCoordinateReturnActivityInjector.injectPresenter(instance, getBatteryServiceCoordinateReturnPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BatteryServiceCoordinateReturnActivity activity) {
      injectBatteryServiceCoordinateReturnActivity(activity);
    }

    private BatteryServiceCoordinateReturnComponentImpl(BatteryServiceCoordinateReturnModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the return points activity; its presenter needs only the view and a map helper
   * fetched through provideMapHelper on each build.
   */
  private final class BatteryServiceReturnPointsComponentImpl implements BatteryServiceReturnPointsMembersInjector {
    private Provider<BatteryServiceReturnPointsView> viewProvider;

    private BatteryServiceReturnPointsPresenter getBatteryServiceReturnPointsPresenter() {
      return new BatteryServiceReturnPointsPresenter(viewProvider.get(), ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule));
    }

    private void initialize(BatteryServiceReturnPointsModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceReturnPointsViewFactory.create(module));
    }

    private BatteryServiceReturnPointsActivity injectBatteryServiceReturnPointsActivity(
        BatteryServiceReturnPointsActivity instance) {
      BatteryServiceReturnPointsInjector.injectPresenter(instance, getBatteryServiceReturnPointsPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BatteryServiceReturnPointsActivity activity) {
      injectBatteryServiceReturnPointsActivity(activity);
    }

    private BatteryServiceReturnPointsComponentImpl(BatteryServiceReturnPointsModule module) {
      initialize(module);
    }
  }

  /**
   * Component registered for SupportViewModule that injects into BatteryBindErrorFragment; its
   * presenter takes the view and a provideAppInfo value.
   */
  private final class SupportComponentImpl implements SupportInjector {
    private Provider<SupportView> viewProvider;

    private SupportPresenter getSupportPresenter() {
      return new SupportPresenter(viewProvider.get(), ApplicationModule_ProvideAppInfoFactory.provideAppInfo(applicationModule));
    }

    private void initialize(SupportViewModule module) {
      this.viewProvider = DoubleCheck.provider(SupportViewProvider.create(module));
    }

    private BatteryBindErrorFragment injectSupportFragment(BatteryBindErrorFragment instance) {
      SupportMembersInjector.injectPresenter(instance, getSupportPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryBindErrorFragment fragment) {
      injectSupportFragment(fragment);
    }

    private SupportComponentImpl(SupportViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component registered for MenuViewModule that injects into BatteryBindIntroFragment; its
   * presenter depends on the view alone.
   */
  private final class MenuComponentImpl implements MenuInjector {
    private Provider<MenuView> viewProvider;

    private MenuPresenter getMenuFragmentPresenter() {
      return new MenuPresenter(viewProvider.get());
    }

    private void initialize(MenuViewModule module) {
      this.viewProvider = DoubleCheck.provider(MenuViewProvider.create(module));
    }

    private BatteryBindIntroFragment injectMenuFragment(BatteryBindIntroFragment instance) {
      MenuMembersInjector.injectPresenter(instance, getMenuFragmentPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryBindIntroFragment fragment) {
      injectMenuFragment(fragment);
    }

    private MenuComponentImpl(MenuViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the battery-service bind activity; it keeps its module so the permissions
   * manager can be produced from it on each presenter build.
   */
  private final class BatteryServiceBindComponentImpl implements BatteryServiceBindMembersInjector {
    private Provider<BatteryServiceBindView> viewProvider;

    private final BatteryServiceBindModule module;

    private BatteryServiceBindPresenter getBatteryServiceBindPresenter() {
      // The permissions manager is not cached here, unlike in the bind scooter component:
      // BatteryServicePermissionsFactory is called for each presenter.
      return new BatteryServiceBindPresenter(viewProvider.get(), scooterActionRepositoryProvider.get(), internetManager(),
          BatteryServicePermissionsFactory.providePermissionsManager(module));
    }

    private void initialize(BatteryServiceBindModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceBindViewFactory.create(module));
    }

    private BatteryServiceBindActivity injectBatteryServiceBindActivity(
        BatteryServiceBindActivity instance) {
      BatteryServiceBindFieldInjector.injectPresenter(instance, getBatteryServiceBindPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BatteryServiceBindActivity activity) {
      injectBatteryServiceBindActivity(activity);
    }

    private BatteryServiceBindComponentImpl(BatteryServiceBindModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Component for the rent activity; its presenter takes only the view and internetManager().
   */
  private final class BatteryServiceRentComponentImpl implements BatteryServiceRentMembersInjector {
    private Provider<BatteryServiceRentView> viewProvider;

    private BatteryServiceRentPresenter getBatteryServiceRentPresenter() {
      return new BatteryServiceRentPresenter(viewProvider.get(), internetManager());
    }

    private void initialize(BatteryServiceRentModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceRentViewFactory.create(module));
    }

    private BatteryServiceRentActivity injectBatteryServiceRentActivity(
        BatteryServiceRentActivity instance) {
      BatteryServiceRentActivityInjector.injectPresenter(instance, getBatteryServiceRentPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BatteryServiceRentActivity activity) {
      injectBatteryServiceRentActivity(activity);
    }

    private BatteryServiceRentComponentImpl(BatteryServiceRentModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the delivery activity; same dependencies as coordinate return: user repository,
   * battery-service repository and internetManager().
   */
  private final class BatteryServiceDeliveryComponentImpl implements BatteryServiceDeliveryMembersInjector {
    private Provider<BatteryServiceDeliveryView> viewProvider;

    private BatteryServiceDeliveryPresenter getBatteryServiceDeliveryPresenter() {
      return new BatteryServiceDeliveryPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterActionRepositoryProvider.get(), internetManager());
    }

    private void initialize(BatteryServiceDeliveryModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceDeliveryViewFactory.create(module));
    }

    private BatteryServiceDeliveryActivity injectBatteryServiceDeliveryActivity(
        BatteryServiceDeliveryActivity instance) {
      BatteryServiceDeliveryActivityInjector.injectPresenter(instance, getBatteryServiceDeliveryPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BatteryServiceDeliveryActivity activity) {
      injectBatteryServiceDeliveryActivity(activity);
    }

    private BatteryServiceDeliveryComponentImpl(BatteryServiceDeliveryModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the pickup points activity; like return points, it passes only the view and a
   * provideMapHelper value.
   */
  private final class BatteryServicePickupPointsComponentImpl implements BatteryServicePickupPointsMembersInjector {
    private Provider<BatteryServicePickupPointsView> viewProvider;

    private BatteryServicePickupPointsPresenter getBatteryServicePickupPointsPresenter() {
      return new BatteryServicePickupPointsPresenter(viewProvider.get(), ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule));
    }

    private void initialize(BatteryServicePickupPointsModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServicePickupPointsViewFactory.create(module));
    }

    private BatteryServicePickupPointsActivity injectBatteryServicePickupPointsActivity(
        BatteryServicePickupPointsActivity instance) {
      BatteryServicePickupPointsActivityInjector.injectPresenter(instance, getBatteryServicePickupPointsPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BatteryServicePickupPointsActivity activity) {
      injectBatteryServicePickupPointsActivity(activity);
    }

    private BatteryServicePickupPointsComponentImpl(BatteryServicePickupPointsModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the battery-service detail activity; its presenter takes internetManager(), an
   * app info value and the cached battery-service repository.
   */
  private final class BatteryServiceDetailComponentImpl implements BatteryServiceDetailMembersInjector {
    private Provider<BatteryServiceDetailView> viewProvider;

    private BatteryServiceDetailPresenter getBatteryServiceDetailPresenter() {
      return new BatteryServiceDetailPresenter(viewProvider.get(), internetManager(),
          ApplicationModule_ProvideAppInfoFactory.provideAppInfo(applicationModule), scooterActionRepositoryProvider.get());
    }

    private void initialize(BatteryServiceDetailModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceDetailViewFactory.create(module));
    }

    private BatteryServiceDetailActivity injectBatteryServiceDetailActivity(
        BatteryServiceDetailActivity instance) {
      BatteryServiceDetailActivityInjector.injectPresenter(instance, getBatteryServiceDetailPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BatteryServiceDetailActivity activity) {
      injectBatteryServiceDetailActivity(activity);
    }

    private BatteryServiceDetailComponentImpl(BatteryServiceDetailModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the Bluetooth connect activity; it keeps its module so the permissions manager
   * is made per presenter, and it also injects the user repository directly.
   */
  private final class ConnectBtScooterComponentImpl implements ConnectBtScooterActivityInjector {
    private Provider<ConnectBtScooterView> viewProvider;

    private final ConnectBtScooterModule module;

    private ConnectBtScooterPresenter getConnectBtScooterPresenter() {
      // The permissions manager, bluetoothManager() and the scooter repository are gathered here;
      // only the last is shared with other screens.
      return new ConnectBtScooterPresenter(viewProvider.get(), ConnectBtScooterModule_ProvidePermissionsManagerFactory.providePermissionsManager(module), bluetoothManager(),
          scooterRepositoryProvider.get());
    }

    private void initialize(ConnectBtScooterModule module) {
      this.viewProvider = DoubleCheck.provider(ConnectBtScooterModule_ProvideViewFactory.create(module));
    }

    private ConnectBtScooterActivity injectConnectBtScooterActivity(
        ConnectBtScooterActivity instance) {
      ConnectBtScooterActivityFieldInjector.injectPresenter(instance, getConnectBtScooterPresenter());
      // The activity receives the same cached user repository instance that other screens use,
      // alongside the presenter.
      ConnectBtScooterActivityFieldInjector.injectUserRepository(instance, userRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ConnectBtScooterActivity activity) {
      injectConnectBtScooterActivity(activity);
    }

    private ConnectBtScooterComponentImpl(ConnectBtScooterModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Component for the scooter options activity; it sets the presenter through
   * OptionsScooterFieldSetter.
   */
  private final class OptionsScooterComponentImpl implements OptionsScooterMembersInjector {
    private Provider<OptionsScooterView> viewProvider;

    private OptionsScooterPresenter getOptionsScooterPresenter() {
      return new OptionsScooterPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager());
    }

    private void initialize(OptionsScooterViewModule module) {
      this.viewProvider = DoubleCheck.provider(OptionsScooterViewFactory.create(module));
    }

    private OptionsScooterActivity injectOptionsScooterActivity(OptionsScooterActivity instance) {
      OptionsScooterFieldSetter.setPresenter(instance, getOptionsScooterPresenter());
      return instance;
    }

    @Override
    public void injectMembers(OptionsScooterActivity activity) {
      injectOptionsScooterActivity(activity);
    }

    private OptionsScooterComponentImpl(OptionsScooterViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the edit scooter activity; its view provider is typed BatteryServiceView, and
   * the presenter pairs it with the scooter repository and internetManager().
   */
  private final class EditScooterComponentImpl implements EditScooterMembersInjector {
    private Provider<BatteryServiceView> viewProvider;

    private EditScooterPresenter getEditScooterPresenter() {
      return new EditScooterPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager());
    }

    private void initialize(EditScooterViewModule module) {
      this.viewProvider = DoubleCheck.provider(EditScooterViewFactory.create(module));
    }

    private EditScooterActivity injectEditScooterActivity(EditScooterActivity instance) {
      EditScooterActivityMembersInjector.injectPresenter(instance, getEditScooterPresenter());
      return instance;
    }

    @Override
    public void injectMembers(EditScooterActivity activity) {
      injectEditScooterActivity(activity);
    }

    private EditScooterComponentImpl(EditScooterViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the scooter detail activity; it keeps its module for the navigator and injects a
   * provideDateUtils value as the tracker.
   */
  private final class ScooterDetailComponentImpl implements ScooterDetailActivityMembersInjector {
    private Provider<ScooterDetailView> viewProvider;

    private final ScooterDetailModule module;

    private ScooterDetailPresenter getScooterDetailPresenter() {
      // Nine arguments; the navigator, bluetoothManager(), mapsManager() and internetManager() are
      // built per presenter, and the rest are the view, the shared context and cached repositories
      // or service.
      return new ScooterDetailPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager(), scooterServiceProvider.get(),
          ScooterDetailNavigatorFactory.provideNavigator(module), bluetoothManager(), mapsManager(),
          contextProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(ScooterDetailModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterDetailViewFactory.create(module));
    }

    private ScooterDetailActivity injectScooterDetailActivity(ScooterDetailActivity instance) {
      ScooterDetailActivityFieldInjector.injectPresenter(instance, getScooterDetailPresenter());
      ScooterDetailActivityFieldInjector.injectTracker(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void injectMembers(ScooterDetailActivity activity) {
      injectScooterDetailActivity(activity);
    }

    private ScooterDetailComponentImpl(ScooterDetailModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Component for the change password activity; its presenter uses the cached authentication
   * manager and a fresh internetManager().
   */
  private final class ChangePasswordComponentImpl implements ChangePasswordActivityInjector {
    private Provider<ChangePasswordView> viewProvider;

    private ChangePasswordPresenter getChangePasswordPresenter() {
      return new ChangePasswordPresenter(viewProvider.get(), authenticationManagerProvider.get(), internetManager());
    }

    private void initialize(ChangePasswordModule module) {
      this.viewProvider = DoubleCheck.provider(ChangePasswordModule_ProvideViewFactory.create(module));
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      ChangePasswordActivityFieldInjector.injectPresenter(instance, getChangePasswordPresenter());
      return instance;
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }

    private ChangePasswordComponentImpl(ChangePasswordModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the edit account activity; it keeps its module for the permissions manager and
   * fills four fields on the activity.
   */
  private final class EditAccountComponentImpl implements EditAccountInjector {
    private Provider<EditAccountView> viewProvider;

    private final EditAccountModule module;

    private EditAccountPresenter getEditAccountPresenter() {
      // Nine arguments, including the module's permissions manager and the cached scooter store,
      // which the activity also receives on its own.
      return new EditAccountPresenter(viewProvider.get(), userRepositoryProvider.get(), authenticationManagerProvider.get(),
          EditAccountModule_ProvidePermissionsManagerFactory.providePermissionsManager(module), localeManager(),
          ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule), internetManager(),
          scooterServiceProvider.get(), scooterStoreProvider.get());
    }

    private void initialize(EditAccountModule module) {
      this.viewProvider = DoubleCheck.provider(EditAccountModule_ProvideViewFactory.create(module));
    }

    private EditAccountActivity injectEditAccountActivity(EditAccountActivity instance) {
      // Four setters run in order: the presenter built above, a provideDateUtils value,
      // userManager() and the cached scooter store.
      EditAccountInjections.setUserRepository(instance, getEditAccountPresenter());
      EditAccountInjections.setDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      EditAccountInjections.setSessionManager(instance, userManager());
      EditAccountInjections.setUserPreferences(instance, scooterStoreProvider.get());
      return instance;
    }

    @Override
    public void inject(EditAccountActivity activity) {
      injectEditAccountActivity(activity);
    }

    private EditAccountComponentImpl(EditAccountModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Component for the security re-login activity; it caches both the view and a FragmentActivity
   * from its module.
   */
  private final class SecurityReLoginComponentImpl implements SecurityReLoginInjector {
    private Provider<SecurityReLoginView> viewProvider;

    private Provider<androidx.fragment.app.FragmentActivity> activityProvider;

    private SecurityReLoginPresenter getSecurityReLoginPresenter() {
      // The cached FragmentActivity goes to the presenter together with a fresh
      // biometricAuthenticator() and internetManager() and the shared authentication, repositories
      // and scooter service.
      return new SecurityReLoginPresenter(viewProvider.get(), authenticationManagerProvider.get(), userRepositoryProvider.get(),
          biometricAuthenticator(), activityProvider.get(), scooterServiceProvider.get(),
          scooterRepositoryProvider.get(), internetManager());
    }

    private void initialize(SecurityReLoginModule module) {
      this.viewProvider = DoubleCheck.provider(SecurityReLoginViewFactory.create(module));
      this.activityProvider = DoubleCheck.provider(SecurityReLoginFragmentActivityFactory.create(module));
    }

    private SecurityReLoginActivity injectSecurityReLoginActivity(SecurityReLoginActivity instance) {
      SecurityReLoginActivityMembers.setPresenter(instance, getSecurityReLoginPresenter());
      return instance;
    }

    @Override
    public void inject(SecurityReLoginActivity activity) {
      injectSecurityReLoginActivity(activity);
    }

    private SecurityReLoginComponentImpl(SecurityReLoginModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the invalid QR fragment; it builds a StopDispatcher from the cached StopListener
   * and injects it as the dispatcher.
   */
  private final class JalriVanInvalidQrComponentImpl implements StopComponent {
    private Provider<StopListener> viewProvider;

    private StopDispatcher getJalriVanInvalidQrPresenter() {
      return new StopDispatcher(viewProvider.get());
    }

    private void initialize(StopModule module) {
      this.viewProvider = DoubleCheck.provider(StopProvider.create(module));
    }

    private JalriVanInvalidQrFragment injectJalriVanInvalidQrFragment(
        JalriVanInvalidQrFragment instance) {
      StopInjector.injectDispatcher(instance, getJalriVanInvalidQrPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanInvalidQrFragment fragment) {
      injectJalriVanInvalidQrFragment(fragment);
    }

    private JalriVanInvalidQrComponentImpl(StopModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the missing QR permissions fragment; its presenter depends only on the cached
   * NoticeView.
   */
  private final class JalriVanNoQrPermissionsComponentImpl implements NoticeInjector {
    private Provider<NoticeView> viewProvider;

    private NoticePresenter getJalriVanNoQrPermissionsPresenter() {
      return new NoticePresenter(viewProvider.get());
    }

    private void initialize(NoticeViewModule module) {
      this.viewProvider = DoubleCheck.provider(NoticeViewProvider.create(module));
    }

    private JalriVanNoQrPermissionsFragment injectJalriVanNoQrPermissionsFragment(
        JalriVanNoQrPermissionsFragment instance) {
      NoticeMembersInjector.injectPresenter(instance, getJalriVanNoQrPermissionsPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanNoQrPermissionsFragment fragment) {
      injectJalriVanNoQrPermissionsFragment(fragment);
    }

    private JalriVanNoQrPermissionsComponentImpl(NoticeViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the no-internet fragment; it mirrors the invalid QR component with the Resume
   * types.
   */
  private final class JalriVanNoInternetComponentImpl implements ResumeComponent {
    private Provider<ResumeListener> viewProvider;

    private ResumeDispatcher getJalriVanNoInternetPresenter() {
      return new ResumeDispatcher(viewProvider.get());
    }

    private void initialize(ResumeModule module) {
      this.viewProvider = DoubleCheck.provider(ResumeProvider.create(module));
    }

    private JalriVanNoInternetFragment injectJalriVanNoInternetFragment(
        JalriVanNoInternetFragment instance) {
      ResumeInjector.injectDispatcher(instance, getJalriVanNoInternetPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanNoInternetFragment fragment) {
      injectJalriVanNoInternetFragment(fragment);
    }

    private JalriVanNoInternetComponentImpl(ResumeModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the QR scanner activity; its presenter needs nothing but the view.
   */
  private final class QRScannerComponentImpl implements QRScannerActivityMembersInjector {
    private Provider<QRScannerView> viewProvider;

    private QRScannerPresenter getQRScannerPresenter() {
      return new QRScannerPresenter(viewProvider.get());
    }

    private void initialize(QRScannerModule module) {
      this.viewProvider = DoubleCheck.provider(QRScannerViewFactory.create(module));
    }

    private QRScannerActivity injectQRScannerActivity(QRScannerActivity instance) {
      QRScannerActivityFieldInjector.injectPresenter(instance, getQRScannerPresenter());
      return instance;
    }

    @Override
    public void injectMembers(QRScannerActivity activity) {
      injectQRScannerActivity(activity);
    }

    private QRScannerComponentImpl(QRScannerModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the display fragment; it builds a ViewHolder from the cached ViewContract and
   * injects three values.
   */
  private final class JalriVanDisplayComponentImpl implements ViewComponent {
    private Provider<ViewContract> viewProvider;

    private ViewHolder getScooterPresenter() {
      return new ViewHolder(viewProvider.get());
    }

    private void initialize(ViewModule module) {
      this.viewProvider = DoubleCheck.provider(ViewProvider.create(module));
    }

    private JalriVanDisplayFragment injectJalriVanDisplayFragment(
        JalriVanDisplayFragment instance) {
      ViewInjector.injectNavigator(instance, getScooterPresenter());
      ViewInjector.injectPresenter(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      // A new CodeValidator is constructed on each injection, so fragments never share one through
      // this component.
      ViewInjector.injectRouter(instance, new CodeValidator());
      return instance;
    }

    @Override
    public void inject(JalriVanDisplayFragment fragment) {
      injectJalriVanDisplayFragment(fragment);
    }

    private JalriVanDisplayComponentImpl(ViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the intro fragment; it wraps the cached StartListener in a new StartDispatcher
   * per injection.
   */
  private final class JalriVanIntroComponentImpl implements StartComponent {
    private Provider<StartListener> viewProvider;

    private StartDispatcher getJalriVanIntroPresenter() {
      return new StartDispatcher(viewProvider.get());
    }

    private void initialize(StartModule module) {
      this.viewProvider = DoubleCheck.provider(StartProvider.create(module));
    }

    private JalriVanIntroFragment injectJalriVanIntroFragment(JalriVanIntroFragment instance) {
      StartInjector.injectDispatcher(instance, getJalriVanIntroPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanIntroFragment fragment) {
      injectJalriVanIntroFragment(fragment);
    }

    private JalriVanIntroComponentImpl(StartModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the activity that injects JalriVanActivity; it caches the view and a
   * PermissionRequester from its module.
   */
  private final class JalriVanComponentImpl implements JalriVanInjector {
    private Provider<JalriVanView> viewProvider;

    private Provider<PermissionRequester> managerProvider;

    private JalriVanPresenter getJalriVanPresenter() {
      // Combines the cached view and permissions manager with the scooter and user repositories
      // and a fresh internetManager().
      return new JalriVanPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager(), managerProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(JalriVanModule module) {
      this.viewProvider = DoubleCheck.provider(ViewProviderFactory.create(module));
      this.managerProvider = DoubleCheck.provider(PermissionsManagerProvider.create(module));
    }

    private JalriVanActivity injectJalriVanActivity(JalriVanActivity instance) {
      JalriVanActivityInjector.injectPresenter(instance, getJalriVanPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanActivity activity) {
      injectJalriVanActivity(activity);
    }

    private JalriVanComponentImpl(JalriVanModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the trip detail activity; it is one of the two readers of the cached trip
   * repository.
   */
  private final class TripDetailComponentImpl implements TripDetailActivityInjector {
    private Provider<TripDetailView> viewProvider;

    private TripDetailPresenter getTripDetailPresenter() {
      // provideMapHelper and provideDateUtils are both called on each presenter build, with the
      // shared trip repository between them.
      return new TripDetailPresenter(viewProvider.get(), ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule),
          tripRepositoryProvider.get(), ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
    }

    private void initialize(TripDetailViewModule module) {
      this.viewProvider = DoubleCheck.provider(TripDetailViewFactory.create(module));
    }

    private TripDetailActivity injectTripDetailActivity(TripDetailActivity instance) {
      TripDetailActivityInjections.injectPresenter(instance, getTripDetailPresenter());
      return instance;
    }

    @Override
    public void injectMembers(TripDetailActivity activity) {
      injectTripDetailActivity(activity);
    }

    private TripDetailComponentImpl(TripDetailViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the scooter position activity; it keeps its module so the navigator is produced
   * per presenter.
   */
  private final class ScooterPositionComponentImpl implements ScooterPositionMembersInjection {
    private Provider<ScooterPositionView> viewProvider;

    private final ScooterPositionModule module;

    private ScooterPositionPresenter getScooterPositionPresenter() {
      // Eight arguments; as in plan trip, mapApi() builds a new maps REST interface on each call,
      // and the navigator, map helper and maps manager are also fetched per build.
      return new ScooterPositionPresenter(viewProvider.get(), internetManager(),
          ScooterPositionNavigatorFactory.provideNavigator(module), userRepositoryProvider.get(),
          scooterRepositoryProvider.get(), ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule),
          mapsManager(), mapApi());
    }

    private void initialize(ScooterPositionModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterPositionViewFactory.create(module));
    }

    private ScooterPositionActivity injectScooterPositionActivity(ScooterPositionActivity instance) {
      ScooterPositionInjector.injectPresenter(instance, getScooterPositionPresenter());
      return instance;
    }

    @Override
    public void injectMembers(ScooterPositionActivity activity) {
      injectScooterPositionActivity(activity);
    }

    private ScooterPositionComponentImpl(ScooterPositionModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Component for the Bluetooth reconnecting activity; the permissions manager comes from its
   * stored module on each presenter build.
   */
  private final class BtReconnectingComponentImpl implements BtReconnectingActivityInjector {
    private Provider<BtReconnectingView> viewProvider;

    private final BtReconnectingModule module;

    private BtReconnectingPresenter getBtReconnectingPresenter() {
      // Only three dependencies: the view, the module's permissions manager and
      // bluetoothManager(); no repository is involved.
      return new BtReconnectingPresenter(viewProvider.get(), BtReconnectingModule_ProvidePermissionsManagerFactory.providePermissionsManager(module), bluetoothManager());
    }

    private void initialize(BtReconnectingModule module) {
      this.viewProvider = DoubleCheck.provider(BtReconnectingModule_ProvideViewFactory.create(module));
    }

    private BtReconnectingActivity injectBtReconnectingActivity(BtReconnectingActivity instance) {
      BtReconnectingActivityFieldInjector.injectPresenter(instance, getBtReconnectingPresenter());
      return instance;
    }

    @Override
    public void inject(BtReconnectingActivity activity) {
      injectBtReconnectingActivity(activity);
    }

    private BtReconnectingComponentImpl(BtReconnectingModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Component for the Bluetooth discovering activity; like the connect screen, it adds the cached
   * scooter repository to the permissions manager and Bluetooth value.
   */
  private final class BtDiscoveringComponentImpl implements BtDiscoveringMembersInjector {
    private Provider<BtDiscoveringView> viewProvider;

    private final BtDiscoveringModule module;

    private BtDiscoveringPresenter getBtDiscoveringPresenter() {
      return new BtDiscoveringPresenter(viewProvider.get(), BtDiscoveringPermissionsManagerFactory.providePermissionsManager(module), bluetoothManager(),
          scooterRepositoryProvider.get());
    }

    private void initialize(BtDiscoveringModule module) {
      this.viewProvider = DoubleCheck.provider(BtDiscoveringViewFactory.create(module));
    }

    private BtDiscoveringActivity injectBtDiscoveringActivity(BtDiscoveringActivity instance) {
      BtDiscoveringInjector.injectPresenter(instance, getBtDiscoveringPresenter());
      return instance;
    }

    @Override
    public void injectMembers(BtDiscoveringActivity activity) {
      injectBtDiscoveringActivity(activity);
    }

    private BtDiscoveringComponentImpl(BtDiscoveringModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Component for the user trips activity; it injects the presenter and then a provideDateUtils
   * value through injectAdapter.
   */
  private final class UserTripsComponentImpl implements UserTripsActivityInjector {
    private Provider<UserTripsView> viewProvider;

    private UserTripsPresenter getUserTripsPresenter() {
      return new UserTripsPresenter(viewProvider.get(), tripRepositoryProvider.get());
    }

    private void initialize(UserTripsViewModule module) {
      this.viewProvider = DoubleCheck.provider(UserTripsViewFactory.create(module));
    }

    private UserTripsActivity injectUserTripsActivity(UserTripsActivity instance) {
      UserTripsActivityInjections.injectPresenter(instance, getUserTripsPresenter());
      UserTripsActivityInjections.injectAdapter(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void injectMembers(UserTripsActivity activity) {
      injectUserTripsActivity(activity);
    }

    private UserTripsComponentImpl(UserTripsViewModule module) {
      initialize(module);
    }
  }

  /**
   * Named ProfileComponentImpl but serves VerificationInjector and injects into
   * EmailVerificationFragment.
   */
  private final class ProfileComponentImpl implements VerificationInjector {
    private Provider<VerificationView> viewProvider;

    private VerificationPresenter getProfilePresenter() {
      return new VerificationPresenter(viewProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(VerificationViewModule module) {
      this.viewProvider = DoubleCheck.provider(VerificationViewProvider.create(module));
    }

    private EmailVerificationFragment injectProfileFragment(EmailVerificationFragment instance) {
      VerificationMembersInjector.injectPresenter(instance, getProfilePresenter());
      // The listener slot receives a provideDateUtils value after the presenter is set.
      VerificationMembersInjector.injectListener(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(EmailVerificationFragment fragment) {
      injectProfileFragment(fragment);
    }

    private ProfileComponentImpl(VerificationViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the account fragment; it sets four fields from mixed sources.
   */
  private final class AccountComponentImpl implements AccountFragmentInjector {
    private Provider<AccountView> viewProvider;

    private AccountPresenter getAccountPresenter() {
      // Five arguments, all beyond the view being cached outer singletons: user and scooter
      // repositories, scooter service and the battery-service repository.
      return new AccountPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterRepositoryProvider.get(), scooterServiceProvider.get(), scooterActionRepositoryProvider.get());
    }

    private void initialize(AccountModule module) {
      this.viewProvider = DoubleCheck.provider(AccountModule_ProvideViewFactory.create(module));
    }

    private AccountFragment injectAccountFragment(AccountFragment instance) {
      AccountFragmentMembersInjector.injectPresenter(instance, getAccountPresenter());
      // Helper, tracker and repository fields receive userManager(), internetManager() and the
      // cached scooter store respectively.
      AccountFragmentMembersInjector.injectHelper(instance, userManager());
      AccountFragmentMembersInjector.injectTracker(instance, internetManager());
      AccountFragmentMembersInjector.injectRepository(instance, scooterStoreProvider.get());
      return instance;
    }

    @Override
    public void injectMembers(AccountFragment fragment) {
      injectAccountFragment(fragment);
    }

    private AccountComponentImpl(AccountModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the FOTA upgrade activity; the activity receives the cached notification
   * repository directly, not through its presenter.
   */
  private final class FotaUpgradeComponentImpl implements FotaUpgradeMembersInjector {
    private Provider<FotaUpgradeView> viewProvider;

    private FotaUpgradePresenter getFotaUpgradePresenter() {
      // The presenter gets only the view and a provideDateUtils value; a second provideDateUtils
      // call fills the activity's own field below.
      return new FotaUpgradePresenter(viewProvider.get(), ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
    }

    private void initialize(FotaUpgradeViewModule module) {
      this.viewProvider = DoubleCheck.provider(FotaUpgradeViewFactory.create(module));
    }

    private FotaUpgradeActivity injectFotaUpgradeActivity(FotaUpgradeActivity instance) {
      FotaUpgradeFieldSetter.setPresenter(instance, getFotaUpgradePresenter());
      FotaUpgradeFieldSetter.setUpgradeRepository(instance, notificationRepositoryProvider.get());
      FotaUpgradeFieldSetter.setDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void injectMembers(FotaUpgradeActivity activity) {
      injectFotaUpgradeActivity(activity);
    }

    private FotaUpgradeComponentImpl(FotaUpgradeViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the scooter alert activity; its presenter depends on the view alone.
   */
  private final class ScooterAlertComponentImpl implements ScooterAlertActivityMembersInjector {
    private Provider<ScooterAlertView> viewProvider;

    private ScooterAlertPresenter getScooterAlertPresenter() {
      return new ScooterAlertPresenter(viewProvider.get());
    }

    private void initialize(ScooterAlertModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterAlertViewFactory.create(module));
    }

    private ScooterAlertActivity injectScooterAlertActivity(ScooterAlertActivity instance) {
      ScooterAlertActivityFieldInjector.injectPresenter(instance, getScooterAlertPresenter());
      return instance;
    }

    @Override
    public void injectMembers(ScooterAlertActivity activity) {
      injectScooterAlertActivity(activity);
    }

    private ScooterAlertComponentImpl(ScooterAlertModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the scooter fragment; it caches a view, an action listener and a list adapter
   * made from that listener.
   */
  private final class ScooterFragmentComponentImpl implements ScooterFragmentInjector {
    private Provider<ScooterView> viewProvider;

    private Provider<ScooterActionListener> listenerProvider;

    private Provider<app.ui.scooter.list.adapter.ScooterListAdapter> adapterProvider;

    private ScooterPresenter getScooterFragmentPresenter() {
      // Seven arguments; internetManager() and bluetoothManager() are the per-build values, and
      // the rest are shared.
      return new ScooterPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterRepositoryProvider.get(), contextProvider.get(),
          internetManager(), bluetoothManager(), scooterServiceProvider.get());
    }

    private void initialize(ScooterModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterViewFactory.create(module));
      this.listenerProvider = DoubleCheck.provider(ScooterDataSourceFactory.create(module));
      // Needs listenerProvider from the line above; the adapter is the app.ui.scooter.list.adapter
      // type, distinct from the list fragment's adapter.
      this.adapterProvider = DoubleCheck.provider(ScooterPresenterFactory.create(module, listenerProvider));
    }

    private ScooterFragment injectScooterFragment(ScooterFragment instance) {
      ScooterFragmentMemberInjector.injectPresenter(instance, getScooterFragmentPresenter());
      ScooterFragmentMemberInjector.injectAdapter(instance, adapterProvider.get());
      ScooterFragmentMemberInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(ScooterFragment fragment) {
      injectScooterFragment(fragment);
    }

    private ScooterFragmentComponentImpl(ScooterModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the forgot password fragment; its presenter uses only the view and the cached
   * user repository.
   */
  private final class PasswordResetComponentImpl implements PasswordResetInjector {
    private Provider<PasswordResetView> viewProvider;

    private PasswordResetPresenter getPasswordResetPresenter() {
      return new PasswordResetPresenter(viewProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(PasswordResetViewModule module) {
      this.viewProvider = DoubleCheck.provider(PasswordResetViewProvider.create(module));
    }

    private ForgotPasswordFragment injectPasswordResetFragment(ForgotPasswordFragment instance) {
      PasswordResetMembersInjector.injectPresenter(instance, getPasswordResetPresenter());
      return instance;
    }

    @Override
    public void inject(ForgotPasswordFragment fragment) {
      injectPasswordResetFragment(fragment);
    }

    private PasswordResetComponentImpl(PasswordResetViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the login activity, using the activity-package login types; the presenter takes
   * the view and the cached scooter service.
   */
  private final class UserLoginComponentImpl implements co.dorsara.silence.ui.activity.login.LoginMembersInjector {
    private Provider<co.dorsara.silence.ui.activity.login.LoginView> viewProvider;

    private co.dorsara.silence.ui.activity.login.LoginPresenter getUserLoginPresenter() {
      return new co.dorsara.silence.ui.activity.login.LoginPresenter(viewProvider.get(), scooterServiceProvider.get());
    }

    private void initialize(co.dorsara.silence.ui.activity.login.LoginViewModule module) {
      this.viewProvider = DoubleCheck.provider(LoginViewFactory.create(module));
    }

    private UserLoginActivity injectUserLoginActivity(UserLoginActivity instance) {
      LoginFieldSetter.setPresenter(instance, getUserLoginPresenter());
      return instance;
    }

    @Override
    public void injectMembers(UserLoginActivity activity) {
      injectUserLoginActivity(activity);
    }

    private UserLoginComponentImpl(co.dorsara.silence.ui.activity.login.LoginViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the login fragment in app.feature.login; unlike the activity, its presenter also
   * needs the user repository and internetManager().
   */
  private final class LoginComponentImpl implements LoginInjector {
    private Provider<app.feature.login.LoginView> viewProvider;

    private app.feature.login.LoginPresenter getLoginPresenter() {
      return new app.feature.login.LoginPresenter(viewProvider.get(), userRepositoryProvider.get(), internetManager());
    }

    private void initialize(app.feature.login.LoginViewModule module) {
      this.viewProvider = DoubleCheck.provider(LoginViewProvider.create(module));
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      app.feature.login.LoginMembersInjector.injectPresenter(instance, getLoginPresenter());
      return instance;
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    private LoginComponentImpl(app.feature.login.LoginViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component registered with the app.login module that injects UserInformationFragment; presenter
   * and fragment each receive their own provideDateUtils value.
   */
  private final class UserInformationComponentImpl implements LoginFragmentInjector {
    private Provider<app.login.LoginView> viewProvider;

    private UserInformationPresenter getUserInformationPresenter() {
      return new UserInformationPresenter(viewProvider.get(), userRepositoryProvider.get(), ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
    }

    private void initialize(app.login.LoginViewModule module) {
      this.viewProvider = DoubleCheck.provider(LoginViewModule_ProvideViewFactory.create(module));
    }

    private UserInformationFragment injectUserInformationFragment(UserInformationFragment instance) {
      LoginFragmentMembersInjector.injectPresenter(instance, getUserInformationPresenter());
      LoginFragmentMembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void injectMembers(UserInformationFragment fragment) {
      injectUserInformationFragment(fragment);
    }

    private UserInformationComponentImpl(app.login.LoginViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the sign-up form fragment; its presenter pairs the view with the cached user
   * repository.
   */
  private final class SignUpComponentImpl implements SignUpFragmentInjector {
    private Provider<app.signup.SignUpView> viewProvider;

    private app.signup.SignUpPresenter getSignUpPresenter() {
      return new app.signup.SignUpPresenter(viewProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(app.signup.SignUpViewModule module) {
      this.viewProvider = DoubleCheck.provider(SignUpViewModule_ProvideViewFactory.create(module));
    }

    private UserFormFragment injectSignUpFragment(UserFormFragment instance) {
      SignUpFragmentMembersInjector.injectPresenter(instance, getSignUpPresenter());
      return instance;
    }

    @Override
    public void injectMembers(UserFormFragment fragment) {
      injectSignUpFragment(fragment);
    }

    private SignUpComponentImpl(app.signup.SignUpViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the web view activity; its presenter needs only the WebViewScreen.
   */
  private final class WebViewComponentImpl implements WebViewActivityInjector {
    private Provider<WebViewScreen> viewProvider;

    private WebViewPresenter getWebViewPresenter() {
      return new WebViewPresenter(viewProvider.get());
    }

    private void initialize(WebViewModule module) {
      this.viewProvider = DoubleCheck.provider(WebViewViewFactory.create(module));
    }

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      WebViewPresenterInjector.injectPresenter(instance, getWebViewPresenter());
      return instance;
    }

    @Override
    public void injectMembers(WebViewActivity activity) {
      injectWebViewActivity(activity);
    }

    private WebViewComponentImpl(WebViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the sign-up activity; unlike the fragment version, its presenter takes only the
   * view.
   */
  private final class SignUpActivityComponentImpl implements SignUpActivityInjector {
    private Provider<co.dorsara.silence.ui.activity.signUp.SignUpView> viewProvider;

    private co.dorsara.silence.ui.activity.signUp.SignUpPresenter getSignUpActivityPresenter() {
      return new co.dorsara.silence.ui.activity.signUp.SignUpPresenter(viewProvider.get());
    }

    private void initialize(co.dorsara.silence.ui.activity.signUp.SignUpViewModule module) {
      this.viewProvider = DoubleCheck.provider(SignUpViewFactory.create(module));
    }

    private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivityInjections.injectPresenter(instance, getSignUpActivityPresenter());
      return instance;
    }

    @Override
    public void injectMembers(SignUpActivity activity) {
      injectSignUpActivity(activity);
    }

    private SignUpActivityComponentImpl(co.dorsara.silence.ui.activity.signUp.SignUpViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the splash activity; its presenter reads the shared authentication manager and
   * user repository.
   */
  private final class SplashComponentImpl implements SplashActivityInjector {
    private Provider<SplashView> viewProvider;

    private SplashPresenter getSplashPresenter() {
      return new SplashPresenter(viewProvider.get(), authenticationManagerProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(SplashViewModule module) {
      this.viewProvider = DoubleCheck.provider(SplashViewFactory.create(module));
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivityInjections.injectPresenter(instance, getSplashPresenter());
      return instance;
    }

    @Override
    public void injectMembers(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    private SplashComponentImpl(SplashViewModule module) {
      initialize(module);
    }
  }

  /**
   * Component for the dashboard activity; it injects four fields, and the user repository goes
   * both into the presenter and directly into the activity, as the same cached instance.
   */
  private final class DashboardComponentImpl implements DashboardInjector {
    private Provider<DashboardView> viewProvider;

    private DashboardPresenter getDashboardPresenter() {
      // Four arguments: the view, the cached user repository, a provideAppInfo value and the
      // cached scooter service.
      return new DashboardPresenter(viewProvider.get(), userRepositoryProvider.get(),
          ApplicationModule_ProvideAppInfoFactory.provideAppInfo(applicationModule), scooterServiceProvider.get());
    }

    private void initialize(DashboardModule module) {
      this.viewProvider = DoubleCheck.provider(DashboardModule_ProvideViewFactory.create(module));
    }

    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
      DashboardInjections.setPresenter(instance, getDashboardPresenter());
      DashboardInjections.setUserRepository(instance, userRepositoryProvider.get());
      DashboardInjections.setSessionManager(instance, userManager());
      // Same cached scooter store that the account and edit account screens receive.
      DashboardInjections.setUserPreferences(instance, scooterStoreProvider.get());
      return instance;
    }

    @Override
    public void inject(DashboardActivity activity) {
      injectDashboardActivity(activity);
    }

    private DashboardComponentImpl(DashboardModule module) {
      initialize(module);
    }
  }

  /**
   * Collects the three modules; only the application module is required, and build() supplies
   * default instances for the other two.
   */
  public static final class Builder {
    private AppModule applicationModule;

    private api.error.AppModule domainModule;

    private app.di.factories.AppModule dataModule;

    private Builder() {
    }

    /**
     * Rejects null right away with a NullPointerException; calling it again replaces the earlier
     * module.
     */
    public Builder appModule(AppModule applicationModuleParam) {
      this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }

    /**
     * Each call makes a new component with empty caches, so two builds give two separate sets of
     * singletons even though they share any module objects held by this builder.
     */
    public ApplicationComponent build() {
      // Fails with an exception naming AppModule when appModule was never called, so a missing
      // module is caught here rather than on first injection.
      Preconditions.checkBuilderRequirement(applicationModule, AppModule.class);
      // The default is stored in the field, so a second build on the same builder reuses the
      // module created by the first build instead of making another.
      if (domainModule == null) {
        this.domainModule = new api.error.AppModule();
      }
      if (dataModule == null) {
        this.dataModule = new app.di.factories.AppModule();
      }
      return new DaggerApplicationComponent(applicationModule, domainModule, dataModule);
    }

    /**
     * Overrides the domain module default; like the other setters, it rejects null and returns the
     * builder for chaining.
     */
    public Builder toolsModule(api.error.AppModule domainModuleParam) {
      this.domainModule = Preconditions.checkNotNull(domainModuleParam);
      return this;
    }

    /**
     * Overrides the data module used by the repository factories in initialize; when it is not
     * called, build() creates a new default instance.
     */
    public Builder dataModule(app.di.factories.AppModule dataModuleParam) {
      this.dataModule = Preconditions.checkNotNull(dataModuleParam);
      return this;
    }
  }
}
