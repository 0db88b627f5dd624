package co.dorsara.silence.application;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.core.base.domain.data.DataModule;
import app.core.base.domain.data.DataModule_ProvideCommandRepositoryFactory;
import app.core.base.domain.data.DataModule_ProvideFaqRepositoryFactory;
import app.core.base.domain.data.DataModule_ProvideNotificationRepositoryFactory;
import app.core.base.domain.data.DataModule_ProvideScooterActionRepositoryFactory;
import app.core.base.domain.data.DataModule_ProvideScooterRepositoryFactory;
import app.core.base.domain.data.DataModule_ProvideScooterStoreFactory;
import app.core.base.domain.data.DataModule_ProvideTripRepositoryFactory;
import app.core.base.domain.data.DataModule_ProvideUserRepositoryFactory;
import app.remote.api.CommandRepository;
import app.remote.api.FaqRepository;
import app.core.base.domain.data.repository.NotificationRepository;
import app.core.base.domain.data.repository.ScooterActionRepository;
import app.core.base.domain.data.repository.ScooterRepository;
import app.remote.api.ScooterStore;
import app.core.base.domain.data.repository.TripRepository;
import app.core.base.domain.data.repository.UserRepository;
import bluetooth.connection.BluetoothManager;
import app.actions.InternetManager;
import app.actions.RemoteConfigManager;
import app.actions.ScooterShortcuts;
import app.core.base.infrastructure.manager.ScooterTestManager;
import app.actions.SmsSender;
import app.core.base.infrastructure.manager.analytics.AnalyticsManager;
import app.auth.AlarmScheduler;
import app.auth.AuthenticationManager;
import app.auth.BiometricAuthenticator;
import app.auth.JsonConverter;
import app.core.base.infrastructure.manager.contract.LocaleManager;
import app.auth.ScooterService;
import app.core.base.infrastructure.manager.contract.UserManager;
import app.core.base.infrastructure.network.DomainModule;
import app.core.base.infrastructure.network.DomainModule_ProvideMapApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideMapRestApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideNotificationApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideNotificationRestApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideRetrofitManagerFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideScooterActionApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideScooterActionRestApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideScooterApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideScooterNonCacheRestApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideScooterRestApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideTripApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideTripRestApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideUserApiFactory;
import app.core.base.infrastructure.network.DomainModule_ProvideUserRestApiFactory;
import api.error.RetrofitManager;
import app.core.base.infrastructure.network.api.MapApi;
import app.core.base.infrastructure.network.api.MapRestApi;
import app.remote.api.NotificationApi;
import app.core.base.infrastructure.network.api.NotificationRestApi;
import app.remote.api.ScooterActionApi;
import app.core.base.infrastructure.network.api.ScooterActionRestApi;
import app.core.base.infrastructure.network.api.ScooterApi;
import app.core.base.infrastructure.network.api.ScooterRestApi;
import app.core.base.infrastructure.network.api.TripApi;
import api.TripRestApi;
import app.core.base.infrastructure.network.api.UserApi;
import api.UserRestApi;
import app.core.base.infrastructure.provisioning.Manager;
import app.core.base.presentation.adapter.faq.FaqAdapter;
import app.core.base.presentation.adapter.faq.FaqAdapterListener;
import app.core.base.presentation.adapter.scooter.ScooterAdapter;
import app.core.base.presentation.adapter.scooter.listener.ScooterListener;
import app.core.base.presentation.adapter.scooterlist.ScootersAdapter;
import app.core.base.presentation.adapter.scooterlist.SharedScootersAdapter;
import app.core.base.presentation.adapter.sharing.SharingAdapter;
import app.core.base.presentation.fragment.addscooterdisplay.AddScooterDisplayComponent;
import app.ui.jalrivan.JalriVanDisplayFragment;
import app.core.base.presentation.fragment.addscooterdisplay.AddScooterDisplayFragment_MembersInjector;
import app.core.base.presentation.fragment.addscooterdisplay.AddScooterDisplayModule;
import app.core.base.presentation.fragment.addscooterdisplay.AddScooterDisplayModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.scooter.ScooterPresenter;
import co.dorsara.silence.ui.fragment.scooter.ScooterView;
import app.core.base.presentation.fragment.addscooterintro.AddScooterIntroComponent;
import app.jalrivan.intro.JalriVanIntroFragment;
import app.core.base.presentation.fragment.addscooterintro.AddScooterIntroFragment_MembersInjector;
import app.core.base.presentation.fragment.addscooterintro.AddScooterIntroModule;
import app.core.base.presentation.fragment.addscooterintro.AddScooterIntroModule_ProvideViewFactory;
import app.core.base.presentation.fragment.addscooterintro.AddScooterIntroPresenter;
import app.core.base.presentation.fragment.addscooterintro.AddScooterIntroView;
import app.core.base.presentation.fragment.addscooterinvalidqr.AddScooterInvalidQrComponent;
import app.jalrivan.invalidqr.JalriVanInvalidQrFragment;
import app.core.base.presentation.fragment.addscooterinvalidqr.AddScooterInvalidQrFragment_MembersInjector;
import app.core.base.presentation.fragment.addscooterinvalidqr.AddScooterInvalidQrModule;
import app.core.base.presentation.fragment.addscooterinvalidqr.AddScooterInvalidQrModule_ProvideViewFactory;
import app.core.base.presentation.fragment.addscooterinvalidqr.AddScooterInvalidQrPresenter;
import app.core.base.presentation.fragment.addscooterinvalidqr.AddScooterInvalidQrView;
import app.core.base.presentation.fragment.addscooternointernet.AddScooterNoInternetComponent;
import app.jalrivan.nointernet.JalriVanNoInternetFragment;
import app.core.base.presentation.fragment.addscooternointernet.AddScooterNoInternetFragment_MembersInjector;
import app.core.base.presentation.fragment.addscooternointernet.AddScooterNoInternetModule;
import app.core.base.presentation.fragment.addscooternointernet.AddScooterNoInternetModule_ProvideViewFactory;
import app.core.base.presentation.fragment.addscooternointernet.AddScooterNoInternetPresenter;
import app.core.base.presentation.fragment.addscooternointernet.AddScooterNoInternetView;
import app.core.base.presentation.fragment.addscooternoqrpermissions.AddScooterNoQrPermissionsComponent;
import app.jalrivan.noqrpermissions.JalriVanNoQrPermissionsFragment;
import app.core.base.presentation.fragment.addscooternoqrpermissions.AddScooterNoQrPermissionsFragment_MembersInjector;
import app.core.base.presentation.fragment.addscooternoqrpermissions.AddScooterNoQrPermissionsModule;
import app.core.base.presentation.fragment.addscooternoqrpermissions.AddScooterNoQrPermissionsModule_ProvideViewFactory;
import app.core.base.presentation.fragment.addscooternoqrpermissions.AddScooterNoQrPermissionsPresenter;
import app.core.base.presentation.fragment.addscooternoqrpermissions.AddScooterNoQrPermissionsView;
import app.core.base.presentation.fragment.login.LoginComponent;
import app.feature.login.LoginFragment;
import app.core.base.presentation.fragment.login.LoginFragment_MembersInjector;
import app.core.base.presentation.fragment.login.LoginModule;
import app.core.base.presentation.fragment.login.LoginModule_ProvideViewFactory;
import app.core.base.presentation.fragment.login.LoginPresenter;
import app.core.base.presentation.fragment.login.LoginView;
import app.core.base.presentation.fragment.menu.MenuComponent;
import app.core.base.presentation.fragment.menu.MenuFragment;
import app.core.base.presentation.fragment.menu.MenuFragmentPresenter;
import app.core.base.presentation.fragment.menu.MenuFragment_MembersInjector;
import app.core.base.presentation.fragment.menu.MenuModule;
import app.core.base.presentation.fragment.menu.MenuModule_ProvideViewFactory;
import app.feature.menu.MenuView;
import app.core.base.presentation.fragment.passwordreset.PasswordResetComponent;
import app.core.base.presentation.fragment.passwordreset.PasswordResetFragment;
import app.core.base.presentation.fragment.passwordreset.PasswordResetFragment_MembersInjector;
import app.core.base.presentation.fragment.passwordreset.PasswordResetModule;
import app.core.base.presentation.fragment.passwordreset.PasswordResetModule_ProvideViewFactory;
import app.feature.passwordreset.PasswordResetPresenter;
import app.feature.passwordreset.PasswordResetView;
import app.core.base.presentation.fragment.profile.ProfileComponent;
import app.core.base.presentation.fragment.profile.ProfileFragment;
import app.core.base.presentation.fragment.profile.ProfileFragment_MembersInjector;
import app.core.base.presentation.fragment.profile.ProfileModule;
import app.core.base.presentation.fragment.profile.ProfileModule_ProvideViewFactory;
import app.core.base.presentation.fragment.profile.ProfilePresenter;
import app.core.base.presentation.fragment.profile.ProfileView;
import app.core.base.presentation.fragment.signup.SignUpComponent;
import app.core.base.presentation.fragment.signup.SignUpFragment;
import app.core.base.presentation.fragment.signup.SignUpFragment_MembersInjector;
import app.core.base.presentation.fragment.signup.SignUpModule;
import app.core.base.presentation.fragment.signup.SignUpModule_ProvideViewFactory;
import app.core.base.presentation.fragment.signup.SignUpPresenter;
import app.core.base.presentation.fragment.signup.SignUpView;
import app.core.base.presentation.fragment.support.SupportComponent;
import app.core.base.presentation.fragment.support.SupportFragment;
import app.core.base.presentation.fragment.support.SupportFragment_MembersInjector;
import app.core.base.presentation.fragment.support.SupportModule;
import app.core.base.presentation.fragment.support.SupportModule_ProvideViewFactory;
import app.feature.support.SupportPresenter;
import app.feature.support.SupportView;
import app.core.base.presentation.fragment.userinformation.UserInformationComponent;
import app.login.UserInformationFragment;
import app.core.base.presentation.fragment.userinformation.UserInformationFragment_MembersInjector;
import app.core.base.presentation.fragment.userinformation.UserInformationModule;
import app.core.base.presentation.fragment.userinformation.UserInformationModule_ProvideViewFactory;
import app.login.UserInformationPresenter;
import app.core.base.presentation.fragment.userinformation.UserInformationView;
import app.common.date.DateUtils;
import co.dorsara.silence.infrastructure.maps.MapsManager;
import co.dorsara.silence.infrastructure.pushNotifications.AndroidNotificationHelper;
import co.dorsara.silence.infrastructure.pushNotifications.AndroidNotificationHelper_Factory;
import co.dorsara.silence.infrastructure.pushNotifications.NotificationActionHandlerReceiver;
import co.dorsara.silence.infrastructure.pushNotifications.NotificationHelper;
import co.dorsara.silence.infrastructure.pushNotifications.SilenceFirebaseMessagingService;
import co.dorsara.silence.infrastructure.pushNotifications.SilenceFirebaseMessagingService_MembersInjector;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivity;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivity_MembersInjector;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanComponent;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanModule;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanModule_ProvideManagerFactory;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanPresenter;
import co.dorsara.silence.ui.activity.jalriVan.JalriVanView;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingActivity;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingActivity_MembersInjector;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingComponent;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingModule;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingPresenter;
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingView;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindActivity;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindActivity_MembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindComponent;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindModule;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindPresenter;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindView;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelActivity;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelActivity_MembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelComponent;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelModule;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelPresenter;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelView;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnActivity;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnActivity_MembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnComponent;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnModule;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnPresenter;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnView;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryActivity;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryActivity_MembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryComponent;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryModule;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryPresenter;
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryView;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailActivity;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailActivity_MembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailComponent;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailModule;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailPresenter;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailView;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsActivity;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsActivity_MembersInjector;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsComponent;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsModule;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsPresenter;
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsView;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentActivity;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentActivity_MembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentComponent;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentModule;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentPresenter;
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentView;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsActivity;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsActivity_MembersInjector;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsComponent;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsModule;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsPresenter;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsView;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringActivity;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringActivity_MembersInjector;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringComponent;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringModule;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringPresenter;
import co.dorsara.silence.ui.activity.btDiscovering.BtDiscoveringView;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingActivity;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingActivity_MembersInjector;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingComponent;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingModule;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingPresenter;
import co.dorsara.silence.ui.activity.btReconnecting.BtReconnectingView;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordActivity;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordActivity_MembersInjector;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordComponent;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordModule;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordPresenter;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordView;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity_MembersInjector;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterComponent;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterModule;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterPresenter;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterView;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity_MembersInjector;
import co.dorsara.silence.ui.activity.dashboard.DashboardComponent;
import co.dorsara.silence.ui.activity.dashboard.DashboardModule;
import co.dorsara.silence.ui.activity.dashboard.DashboardModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.dashboard.DashboardPresenter;
import co.dorsara.silence.ui.activity.dashboard.DashboardView;
import co.dorsara.silence.ui.activity.editAccount.EditAccountActivity;
import co.dorsara.silence.ui.activity.editAccount.EditAccountActivity_MembersInjector;
import co.dorsara.silence.ui.activity.editAccount.EditAccountComponent;
import co.dorsara.silence.ui.activity.editAccount.EditAccountModule;
import co.dorsara.silence.ui.activity.editAccount.EditAccountModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.editAccount.EditAccountModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.editAccount.EditAccountPresenter;
import co.dorsara.silence.ui.activity.editAccount.EditAccountView;
import co.dorsara.silence.ui.activity.editScooter.EditScooterActivity;
import co.dorsara.silence.ui.activity.editScooter.EditScooterActivity_MembersInjector;
import co.dorsara.silence.ui.activity.editScooter.EditScooterComponent;
import co.dorsara.silence.ui.activity.editScooter.EditScooterModule;
import co.dorsara.silence.ui.activity.editScooter.EditScooterModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.editScooter.EditScooterPresenter;
import co.dorsara.silence.ui.activity.editScooter.EditScooterView;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionActivity;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionActivity_MembersInjector;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionComponent;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionModule;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionPresenter;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionView;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeActivity;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeActivity_MembersInjector;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeComponent;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeModule;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradePresenter;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeView;
import co.dorsara.silence.ui.activity.login.UserLoginActivity;
import co.dorsara.silence.ui.activity.login.UserLoginActivity_MembersInjector;
import co.dorsara.silence.ui.activity.login.UserLoginComponent;
import co.dorsara.silence.ui.activity.login.UserLoginModule;
import co.dorsara.silence.ui.activity.login.UserLoginModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.login.UserLoginPresenter;
import co.dorsara.silence.ui.activity.login.UserLoginView;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterActivity;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterActivity_MembersInjector;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterComponent;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterModule;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterPresenter;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterView;
import co.dorsara.silence.ui.activity.planTrip.PlanTripActivity;
import co.dorsara.silence.ui.activity.planTrip.PlanTripActivity_MembersInjector;
import co.dorsara.silence.ui.activity.planTrip.PlanTripComponent;
import co.dorsara.silence.ui.activity.planTrip.PlanTripModule;
import co.dorsara.silence.ui.activity.planTrip.PlanTripModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.planTrip.PlanTripModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.planTrip.PlanTripPresenter;
import co.dorsara.silence.ui.activity.planTrip.PlanTripView;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerActivity;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerActivity_MembersInjector;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerComponent;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerModule;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerPresenter;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerView;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivity;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivity_MembersInjector;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertComponent;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertModule;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertPresenter;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertView;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity_MembersInjector;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailComponent;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailModule;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailPresenter;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailView;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionActivity;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionActivity_MembersInjector;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionComponent;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionModule;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionPresenter;
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionView;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlActivity;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlActivity_MembersInjector;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlComponent;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlModule;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlPresenter;
import co.dorsara.silence.ui.activity.scooterPowerControl.ScooterPowerControlView;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingActivity;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingActivity_MembersInjector;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingComponent;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingModule;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingModule_ProvideAdapterFactory;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingModule_ProvideListenerFactory;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingPresenter;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingView;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsActivity;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsActivity_MembersInjector;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsComponent;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsModule;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsPresenter;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsView;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginActivity;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginActivity_MembersInjector;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginComponent;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginModule;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginModule_ProvideActivityFactory;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginPresenter;
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginView;
import co.dorsara.silence.ui.activity.signUp.SignUpActivity;
import co.dorsara.silence.ui.activity.signUp.SignUpActivityComponent;
import co.dorsara.silence.ui.activity.signUp.SignUpActivityModule;
import co.dorsara.silence.ui.activity.signUp.SignUpActivityModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.signUp.SignUpActivityPresenter;
import co.dorsara.silence.ui.activity.signUp.SignUpActivityView;
import co.dorsara.silence.ui.activity.signUp.SignUpActivity_MembersInjector;
import co.dorsara.silence.ui.activity.splash.SplashActivity;
import co.dorsara.silence.ui.activity.splash.SplashActivity_MembersInjector;
import co.dorsara.silence.ui.activity.splash.SplashComponent;
import co.dorsara.silence.ui.activity.splash.SplashModule;
import co.dorsara.silence.ui.activity.splash.SplashModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.splash.SplashPresenter;
import co.dorsara.silence.ui.activity.splash.SplashView;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailActivity;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailActivity_MembersInjector;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailComponent;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailModule;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailPresenter;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailView;
import co.dorsara.silence.ui.activity.userTrips.UserTripsActivity;
import co.dorsara.silence.ui.activity.userTrips.UserTripsActivity_MembersInjector;
import co.dorsara.silence.ui.activity.userTrips.UserTripsComponent;
import co.dorsara.silence.ui.activity.userTrips.UserTripsModule;
import co.dorsara.silence.ui.activity.userTrips.UserTripsModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.userTrips.UserTripsPresenter;
import co.dorsara.silence.ui.activity.userTrips.UserTripsView;
import co.dorsara.silence.ui.activity.webView.WebViewActivity;
import co.dorsara.silence.ui.activity.webView.WebViewActivity_MembersInjector;
import co.dorsara.silence.ui.activity.webView.WebViewComponent;
import co.dorsara.silence.ui.activity.webView.WebViewModule;
import co.dorsara.silence.ui.activity.webView.WebViewModule_ProvideViewFactory;
import co.dorsara.silence.ui.activity.webView.WebViewPresenter;
import co.dorsara.silence.ui.activity.webView.WebViewScreen;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterActivity;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterActivity_MembersInjector;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterComponent;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterModule;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterModule_ProvideManagerFactory;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterModule_ProvideViewFactory;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterPresenter;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterView;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestActivity;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestActivity_MembersInjector;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestComponent;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestModule;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestModule_ProvideManagerFactory;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestModule_ProvideViewFactory;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestPresenter;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestView;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultActivity;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultActivity_MembersInjector;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultComponent;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultModule;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultModule_ProvideViewFactory;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultPresenter;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultView;
import co.dorsara.silence.ui.fragment.account.AccountComponent;
import co.dorsara.silence.ui.fragment.account.AccountFragment;
import co.dorsara.silence.ui.fragment.account.AccountFragment_MembersInjector;
import co.dorsara.silence.ui.fragment.account.AccountModule;
import co.dorsara.silence.ui.fragment.account.AccountModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.account.AccountPresenter;
import co.dorsara.silence.ui.fragment.account.AccountView;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListComponent;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListFragment;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListFragment_MembersInjector;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule_ProvideAdapterFactory;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule_ProvideListenerFactory;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListPresenter;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListView;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingComponent;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingFragment;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingFragment_MembersInjector;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingModule;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingModule_ProvideAdapterFactory;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingModule_ProvideListenerFactory;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingPresenter;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingView;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragment;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentComponent;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentModule;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentModule_ProvideAdapterFactory;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentModule_ProvideListenerFactory;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentPresenter;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragmentView;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragment_MembersInjector;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListComponent;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListFragment;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListFragment_MembersInjector;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListModule;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListModule_ProvideScootersAdapterFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListModule_ProvideScootersListenerFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListModule_ProvideSharedScootersAdapterFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListModule_ProvideSharedScootersListenerFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListPresenter;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListView;
import co.dorsara.silence.ui.fragment.settings.SettingsComponent;
import co.dorsara.silence.ui.fragment.settings.SettingsFragment;
import co.dorsara.silence.ui.fragment.settings.SettingsFragment_MembersInjector;
import co.dorsara.silence.ui.fragment.settings.SettingsModule;
import co.dorsara.silence.ui.fragment.settings.SettingsModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.settings.SettingsPresenter;
import co.dorsara.silence.ui.fragment.settings.SettingsView;
import co.dorsara.silence.ui.fragment.terms.SuggestionsComponent;
import co.dorsara.silence.ui.fragment.terms.SuggestionsFragment;
import co.dorsara.silence.ui.fragment.terms.SuggestionsFragment_MembersInjector;
import co.dorsara.silence.ui.fragment.terms.SuggestionsModule;
import co.dorsara.silence.ui.fragment.terms.SuggestionsModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.terms.SuggestionsPresenter;
import co.dorsara.silence.ui.fragment.terms.SuggestionsView;
import co.dorsara.silence.ui.fragment.terms.TermsComponent;
import co.dorsara.silence.ui.fragment.terms.TermsFragment;
import co.dorsara.silence.ui.fragment.terms.TermsFragment_MembersInjector;
import co.dorsara.silence.ui.fragment.terms.TermsModule;
import co.dorsara.silence.ui.fragment.terms.TermsModule_ProvideViewFactory;
import co.dorsara.silence.ui.fragment.terms.TermsPresenter;
import co.dorsara.silence.ui.fragment.terms.TermsView;
import co.dorsara.silence.ui.services.LocationReceiver;
import co.dorsara.silence.ui.services.LocationReceiver_MembersInjector;
import co.dorsara.silence.ui.services.ReRunSmartPowerServiceReceiver;
import co.dorsara.silence.ui.services.ReRunSmartPowerServiceReceiver_MembersInjector;
import co.dorsara.silence.ui.services.RefreshScootersService;
import co.dorsara.silence.ui.services.RefreshScootersService_MembersInjector;
import co.dorsara.silence.ui.services.ScooterActivityRecognitionService;
import co.dorsara.silence.ui.services.ScooterActivityRecognitionService_MembersInjector;
import co.dorsara.silence.ui.services.ScooterGeofenceService;
import co.dorsara.silence.ui.services.ScooterGeofenceService_MembersInjector;
import co.dorsara.silence.ui.services.ScooterSmartPowerService;
import co.dorsara.silence.ui.services.ScooterSmartPowerServiceV2;
import co.dorsara.silence.ui.services.ScooterSmartPowerServiceV2_MembersInjector;
import co.dorsara.silence.ui.services.ScooterSmartPowerService_MembersInjector;

/**
 * Application-wide dependency graph; each screen gets its own subcomponent.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Provider fields are filled in by initialize, which the constructor calls, so none is null once
   * construction returns. They can't be final because they're assigned in a separate method.
   * Fields wrapped in DoubleCheck.provider hand out one instance for the life of this component.
   * The others make a new value on every get().
   */
  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<AndroidNotificationHelper> androidNotificationHelperProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<ScooterService> scooterServiceProvider;

  private Provider<TripRestApi> tripRestApiProvider;

  private Provider<TripApi> tripApiProvider;

  private Provider<TripRepository> tripRepositoryProvider;

  private Provider<ScooterActionRestApi> scooterActionRestApiProvider;

  private Provider<ScooterActionApi> scooterActionApiProvider;

  private Provider<ScooterActionRepository> scooterActionRepositoryProvider;

  private Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private Provider<CommandRepository> commandRepositoryProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<LocaleManager> localeManagerProvider;

  private Provider<FaqRepository> faqRepositoryProvider;

  private Provider<AuthenticationManager> authenticationManagerProvider;

  private Provider<Application> applicationProvider;

  /**
   * Not wrapped in DoubleCheck, so each consumer that calls get() on it, including
   * jsonConverterProvider every time it is itself asked, receives a separate value.
   */
  private Provider<g.c.b.f_2> gsonProvider;

  private Provider<Context> contextProvider;

  private Provider<InternetManager> internetManagerProvider;

  private Provider<RetrofitManager> retrofitManagerProvider;

  /**
   * Both this field and scooterNonCacheRestApiProvider have the type ScooterRestApi and differ
   * only by the factory that fills them. The compiler can't tell them apart where they are passed
   * together.
   */
  private Provider<ScooterRestApi> scooterRestApiProvider;

  /**
   * Kept apart from scooterRestApiProvider only by its factory. Swapping the two at the
   * scooterApiProvider call still compiles but hands each argument the other's value.
   */
  private Provider<ScooterRestApi> scooterNonCacheRestApiProvider;

  private Provider<ScooterApi> scooterApiProvider;

  private Provider<JsonConverter> jsonConverterProvider;

  private Provider<ScooterStore> scooterStoreProvider;

  private Provider<BluetoothManager> bluetoothManagerProvider;

  private Provider<ScooterShortcuts> scooterShortcutsProvider;

  private Provider<BiometricAuthenticator> biometricAuthenticatorProvider;

  private Provider<MapsManager> mapsManagerProvider;

  private Provider<AlarmScheduler> alarmSchedulerProvider;

  private Provider<DateUtils> dateUtilsProvider;

  private Provider<SmsSender> smsSenderProvider;

  private Provider<UserRestApi> userRestApiProvider;

  private Provider<UserApi> userApiProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<ScooterRepository> scooterRepositoryProvider;

  private Provider<NotificationRestApi> notificationRestApiProvider;

  private Provider<NotificationApi> notificationApiProvider;

  /**
   * Kept because the private helpers and the screen subcomponents call static provide methods on
   * this module long after construction.
   */
  private final ApplicationModule applicationModule;

  /**
   * Kept for mapApi() and mapRestApi(). The data module is not stored because only initialize
   * reads it.
   */
  private final DomainModule domainModule;

  /**
   * Only Builder.build calls this, and it always passes three non-null modules. The module fields
   * are set before initialize so that every later helper call finds them in place.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      DomainModule domainModuleParam, DataModule dataModuleParam) {
    this.applicationModule = applicationModuleParam;
    this.domainModule = domainModuleParam;
    initialize(applicationModuleParam, domainModuleParam, dataModuleParam);
  }

  /**
   * Entry point for building the graph. The returned Builder needs applicationModule set before
   * build() succeeds.
   */
  public static DaggerApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  /**
   * Nothing is cached here: each call asks the module again with the shared context. A screen that
   * builds two presenters gets two results.
   */
  private BiometricAuthenticator biometricAuthenticator() {
    return ApplicationModule_ProvideBiometricAuthenticatorFactory.provideBiometricAuthenticator(applicationModule, contextProvider.get());
  }

  /**
   * Called once per injection or presenter build, for example by ScooterTestPresenter and
   * ScooterSmartPowerService. Two ScooterTestActivity injections give two BluetoothManagers but
   * share one ScooterRepository.
   */
  private BluetoothManager bluetoothManager() {
    return ApplicationModule_ProvideBluetoothManagerFactory.provideBluetoothManager(applicationModule, contextProvider.get());
  }

  /**
   * Uncached, like the other helpers. analyticsManager() and several presenters each trigger a
   * fresh call to the module.
   */
  private LocaleManager localeManager() {
    return ApplicationModule_ProvideLocaleManagerFactory.provideLocaleManager(applicationModule, contextProvider.get());
  }

  /**
   * Each call builds a new MapRestApi through mapRestApi() and wraps it. Only the RetrofitManager
   * under it is shared, because retrofitManagerProvider is double-checked.
   */
  private MapApi mapApi() {
    return DomainModule_ProvideMapApiFactory.provideMapApi(domainModule, mapRestApi());
  }

  /**
   * Reads retrofitManagerProvider, so it relies on initialize having run. That is true once the
   * constructor returns.
   */
  private MapRestApi mapRestApi() {
    return DomainModule_ProvideMapRestApiFactory.provideMapRestApi(domainModule, retrofitManagerProvider.get());
  }

  /**
   * Uses the single AuthenticationManager, so every UserManager made here sees the same
   * authentication state object, even though each call yields a new UserManager from the module.
   */
  private UserManager userManager() {
    return ApplicationModule_ProvideUserManagerFactory.provideUserManager(applicationModule, authenticationManagerProvider.get());
  }

  /**
   * Same provide method as internetManagerProvider, but called directly. Neither path caches, so
   * both give a value per call.
   */
  private InternetManager internetManager() {
    return ApplicationModule_ProvideInternetManagerFactory.provideInternetManager(applicationModule, contextProvider.get());
  }

  /**
   * Uncached. LocationReceiver, ScooterGeofenceService and ScooterActivityRecognitionService each
   * receive their own result per injection.
   */
  private MapsManager mapsManager() {
    return ApplicationModule_ProvideMapsManagerFactory.provideMapsManager(applicationModule, contextProvider.get());
  }

  /**
   * Takes three inputs: a fresh localeManager(), the shared context, and a DateUtils taken
   * straight from the module rather than through dateUtilsProvider. None of the three is kept
   * between calls.
   */
  private AnalyticsManager analyticsManager() {
    return ApplicationModule_ProvideAnalyticsManagerFactory.provideAnalyticsManager(applicationModule, localeManager(), contextProvider.get(),
        ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
  }

  /**
   * Takes its input from provideGson on the module directly, not from gsonProvider. Both routes
   * ask the module each time, so the result matches what jsonConverterProvider would produce.
   */
  private JsonConverter jsonConverter() {
    return ApplicationModule_ProvideJsonConverterFactory.provideJsonConverter(applicationModule, ApplicationModule_ProvideGsonFactory.provideGson(applicationModule));
  }

  /**
   * The test settings come from the module on each call. remoteConfigManagerProvider is
   * double-checked, so every ScooterTestManager shares one RemoteConfigManager.
   */
  private ScooterTestManager scooterTestManager() {
    return ApplicationModule_ProvideScooterTestManagerFactory.provideScooterTestManager(applicationModule,
        ApplicationModule_ProvideScooterTestSettingsFactory.provideScooterTestSettings(applicationModule), remoteConfigManagerProvider.get());
  }

  /**
   * Order matters. Each create(...) call receives whatever the named field holds at that moment,
   * so a provider must be assigned on a line above its first use as an argument. Moved below, it
   * would be handed null. The unchecked suppression covers the provider assignments below.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final DomainModule domainModuleParam, final DataModule dataModuleParam) {
    // Assigned first because retrofitManagerProvider, userRepositoryProvider and
    // userManagerProvider all take it. It is double-checked, so the whole graph shares one
    // AuthenticationManager.
    this.authenticationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideAuthenticationManagerFactory.create(applicationModuleParam));
    // One Application for the graph. retrofitManagerProvider and androidNotificationHelperProvider
    // capture it below.
    this.applicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
    this.gsonProvider = ApplicationModule_ProvideGsonFactory.create(applicationModuleParam);
    // Double-checked and assigned before any factory that takes a context. That covers most of the
    // providers that follow, starting with internetManagerProvider on the next line.
    this.contextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    // Unscoped. It exists as a provider only so that it can be passed to the RetrofitManager
    // factory. Direct injections go through internetManager() instead.
    this.internetManagerProvider = ApplicationModule_ProvideInternetManagerFactory.create(applicationModuleParam, contextProvider);
    // A single RetrofitManager for the whole graph, built from the four providers above. Every
    // RestApi provider below takes it, so it must stay above them.
    this.retrofitManagerProvider = DoubleCheck.provider(DomainModule_ProvideRetrofitManagerFactory.create(domainModuleParam, applicationProvider, gsonProvider, authenticationManagerProvider, internetManagerProvider));
    // Unscoped: each get() asks the module for a RestApi built on the one RetrofitManager.
    this.scooterRestApiProvider = DomainModule_ProvideScooterRestApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.scooterNonCacheRestApiProvider = DomainModule_ProvideScooterNonCacheRestApiFactory.create(domainModuleParam, retrofitManagerProvider);
    // The cached provider comes first and the non-cache provider second. Both are ScooterRestApi,
    // so only the order here separates them.
    this.scooterApiProvider = DomainModule_ProvideScooterApiFactory.create(domainModuleParam, scooterRestApiProvider, scooterNonCacheRestApiProvider);
    // Reads gsonProvider, assigned earlier. Unscoped, so every get() makes a new JsonConverter.
    this.jsonConverterProvider = ApplicationModule_ProvideJsonConverterFactory.create(applicationModuleParam, gsonProvider);
    // One ScooterStore shared by the repositories and by the activities and fragments that take it
    // directly: Dashboard, Account and EditAccount. It needs contextProvider and
    // jsonConverterProvider above it.
    this.scooterStoreProvider = DoubleCheck.provider(DataModule_ProvideScooterStoreFactory.create(dataModuleParam, contextProvider, jsonConverterProvider));
    // Unscoped provider form of bluetoothManager(). It exists so that scooterRepositoryProvider
    // can take it as an argument.
    this.bluetoothManagerProvider = ApplicationModule_ProvideBluetoothManagerFactory.create(applicationModuleParam, contextProvider);
    // Double-checked, so userRepositoryProvider and scooterRepositoryProvider share one
    // ScooterShortcuts.
    this.scooterShortcutsProvider = DoubleCheck.provider(ApplicationModule_ProvideScooterShortcutsFactory.create(applicationModuleParam, contextProvider));
    // Unscoped, and passed only to scooterRepositoryProvider. Presenters use the
    // biometricAuthenticator() helper.
    this.biometricAuthenticatorProvider = ApplicationModule_ProvideBiometricAuthenticatorFactory.create(applicationModuleParam, contextProvider);
    // Unscoped, and passed to scooterRepositoryProvider. Services and presenters call
    // mapsManager() instead.
    this.mapsManagerProvider = ApplicationModule_ProvideMapsManagerFactory.create(applicationModuleParam, contextProvider);
    this.alarmSchedulerProvider = ApplicationModule_ProvideAlarmSchedulerFactory.create(applicationModuleParam);
    // Unscoped. Adapters in the sharing and list screens receive this provider, while most other
    // places call provideDateUtils directly.
    this.dateUtilsProvider = ApplicationModule_ProvideDateUtilsFactory.create(applicationModuleParam);
    this.smsSenderProvider = ApplicationModule_ProvideSmsSenderFactory.create(applicationModuleParam);
    // Rest API and wrapper for users. Both must exist before userRepositoryProvider captures
    // userApiProvider on the line after next.
    this.userRestApiProvider = DomainModule_ProvideUserRestApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.userApiProvider = DomainModule_ProvideUserApiFactory.create(domainModuleParam, userRestApiProvider);
    // Must be assigned before scooterRepositoryProvider, which takes it as its last argument. It
    // is double-checked, so every screen and service shares one UserRepository.
    this.userRepositoryProvider = DoubleCheck.provider(DataModule_ProvideUserRepositoryFactory.create(dataModuleParam, userApiProvider, authenticationManagerProvider, scooterStoreProvider, retrofitManagerProvider, contextProvider, scooterShortcutsProvider));
    // Takes twelve inputs, and every one must already be assigned above. Only some of those
    // providers are double-checked, but this repository itself is built once per component.
    this.scooterRepositoryProvider = DoubleCheck.provider(DataModule_ProvideScooterRepositoryFactory.create(dataModuleParam, scooterApiProvider, scooterStoreProvider, bluetoothManagerProvider, contextProvider, scooterShortcutsProvider, biometricAuthenticatorProvider, mapsManagerProvider, alarmSchedulerProvider, dateUtilsProvider, smsSenderProvider, userRepositoryProvider));
    // Notification REST API and wrapper. They are only consumed by notificationRepositoryProvider
    // two lines down.
    this.notificationRestApiProvider = DomainModule_ProvideNotificationRestApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.notificationApiProvider = DomainModule_ProvideNotificationApiFactory.create(domainModuleParam, notificationRestApiProvider);
    // One NotificationRepository, injected into SilenceFirebaseMessagingService and
    // FotaUpgradeActivity.
    this.notificationRepositoryProvider = DoubleCheck.provider(DataModule_ProvideNotificationRepositoryFactory.create(dataModuleParam, notificationApiProvider));
    // Unscoped. The double-checked notificationHelperProvider on the next line draws from it at
    // most once per get() of that wrapper, so it in practice yields one helper.
    this.androidNotificationHelperProvider = AndroidNotificationHelper_Factory.create(applicationProvider);
    // Every service injection and receiver injection in this class receives this same
    // NotificationHelper.
    this.notificationHelperProvider = DoubleCheck.provider(ApplicationModule_ProvideNotificationHelperFactory.create(applicationModuleParam, androidNotificationHelperProvider));
    // One ScooterService, reached by many presenters across screens. Shared state there is visible
    // to all of them.
    this.scooterServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideScooterServiceFactory.create(applicationModuleParam, contextProvider));
    this.tripRestApiProvider = DomainModule_ProvideTripRestApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.tripApiProvider = DomainModule_ProvideTripApiFactory.create(domainModuleParam, tripRestApiProvider);
    // Shared by TripDetailPresenter and UserTripsPresenter.
    this.tripRepositoryProvider = DoubleCheck.provider(DataModule_ProvideTripRepositoryFactory.create(dataModuleParam, tripApiProvider));
    this.scooterActionRestApiProvider = DomainModule_ProvideScooterActionRestApiFactory.create(domainModuleParam, retrofitManagerProvider);
    this.scooterActionApiProvider = DomainModule_ProvideScooterActionApiFactory.create(domainModuleParam, scooterActionRestApiProvider);
    // Shared by all the battery service presenters that take it: Cancel, CoordinateReturn, Bind,
    // Delivery and Detail.
    this.scooterActionRepositoryProvider = DoubleCheck.provider(DataModule_ProvideScooterActionRepositoryFactory.create(dataModuleParam, scooterActionApiProvider));
    // Double-checked. scooterTestManager() reads it, so every test manager sees the same
    // RemoteConfigManager.
    this.remoteConfigManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideRemoteConfigManagerFactory.create(applicationModuleParam));
    // Needs contextProvider and scooterStoreProvider, both assigned above. ScooterTestPresenter is
    // its only consumer here.
    this.commandRepositoryProvider = DoubleCheck.provider(DataModule_ProvideCommandRepositoryFactory.create(dataModuleParam, contextProvider, scooterStoreProvider));
    // Unscoped provider form of userManager(). The sharing and list adapters receive it as a
    // provider.
    this.userManagerProvider = ApplicationModule_ProvideUserManagerFactory.create(applicationModuleParam, authenticationManagerProvider);
    this.localeManagerProvider = ApplicationModule_ProvideLocaleManagerFactory.create(applicationModuleParam, contextProvider);
    // Needs localeManagerProvider from the line above. Only FaqSectionListPresenter reads it.
    this.faqRepositoryProvider = DoubleCheck.provider(DataModule_ProvideFaqRepositoryFactory.create(dataModuleParam, contextProvider, localeManagerProvider));
  }

  /**
   * The receiver instance is created outside this class. Only its MapsManager field is filled, and
   * a new MapsManager is made per call.
   */
  private LocationReceiver injectLocationReceiverMembers(LocationReceiver instance) {
    LocationReceiver_MembersInjector.injectMapsManager(instance, mapsManager());
    return instance;
  }

  /**
   * Fills five fields. Repository and notification helper are the graph-wide singletons.
   * DateUtils, AlarmScheduler and JsonConverter are made fresh for this call from the module.
   */
  private ReRunSmartPowerServiceReceiver injectReRunSmartPowerServiceReceiverMembers(
      ReRunSmartPowerServiceReceiver instance) {
    ReRunSmartPowerServiceReceiver_MembersInjector.injectScooterRepository(instance, scooterRepositoryProvider.get());
    ReRunSmartPowerServiceReceiver_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    ReRunSmartPowerServiceReceiver_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
    ReRunSmartPowerServiceReceiver_MembersInjector.injectAlarmScheduler(instance, ApplicationModule_ProvideAlarmSchedulerFactory.provideAlarmScheduler(applicationModule));
    ReRunSmartPowerServiceReceiver_MembersInjector.injectJsonConverter(instance, jsonConverter());
    return instance;
  }

  /**
   * Both injected values are graph-wide singletons, so repeated service starts reuse them.
   */
  private RefreshScootersService injectRefreshScootersServiceMembers(RefreshScootersService instance) {
    RefreshScootersService_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    RefreshScootersService_MembersInjector.injectScooterRepository(instance, scooterRepositoryProvider.get());
    return instance;
  }

  /**
   * Notification helper and repository are shared. MapsManager is new per injection.
   */
  private ScooterActivityRecognitionService injectScooterActivityRecognitionServiceMembers(
      ScooterActivityRecognitionService instance) {
    ScooterActivityRecognitionService_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    ScooterActivityRecognitionService_MembersInjector.injectScooterRepository(instance, scooterRepositoryProvider.get());
    ScooterActivityRecognitionService_MembersInjector.injectMapsManager(instance, mapsManager());
    return instance;
  }

  /**
   * Same shape as the activity recognition injection: two singletons and one fresh MapsManager.
   */
  private ScooterGeofenceService injectScooterGeofenceServiceMembers(ScooterGeofenceService instance) {
    ScooterGeofenceService_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    ScooterGeofenceService_MembersInjector.injectScooterRepository(instance, scooterRepositoryProvider.get());
    ScooterGeofenceService_MembersInjector.injectMapsManager(instance, mapsManager());
    return instance;
  }

  /**
   * BluetoothManager comes from bluetoothManager() and so is new on each injection. The other two
   * are shared.
   */
  private ScooterSmartPowerService injectScooterSmartPowerServiceMembers(
      ScooterSmartPowerService instance) {
    ScooterSmartPowerService_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    ScooterSmartPowerService_MembersInjector.injectScooterRepository(instance, scooterRepositoryProvider.get());
    ScooterSmartPowerService_MembersInjector.injectBluetoothManager(instance, bluetoothManager());
    return instance;
  }

  /**
   * Unlike the first smart power service, this one takes UserRepository and an AlarmScheduler from
   * the module, and no BluetoothManager.
   */
  private ScooterSmartPowerServiceV2 injectScooterSmartPowerServiceV2Members(
      ScooterSmartPowerServiceV2 instance) {
    ScooterSmartPowerServiceV2_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    ScooterSmartPowerServiceV2_MembersInjector.injectScooterRepository(instance, scooterRepositoryProvider.get());
    ScooterSmartPowerServiceV2_MembersInjector.injectAlarmScheduler(instance, ApplicationModule_ProvideAlarmSchedulerFactory.provideAlarmScheduler(applicationModule));
    ScooterSmartPowerServiceV2_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  /**
   * All five values are graph-wide singletons, so state set through them here is seen by every
   * screen.
   */
  private SilenceFirebaseMessagingService injectSilenceFirebaseMessagingServiceMembers(
      SilenceFirebaseMessagingService instance) {
    SilenceFirebaseMessagingService_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    SilenceFirebaseMessagingService_MembersInjector.injectScooterRepository(instance, scooterRepositoryProvider.get());
    SilenceFirebaseMessagingService_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    SilenceFirebaseMessagingService_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    SilenceFirebaseMessagingService_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    return instance;
  }

  /**
   * Public entry for the receiver. It delegates to the members helper above, which does the work.
   */
  @Override
  public void injectReRunSmartPowerServiceReceiver(ReRunSmartPowerServiceReceiver receiver) {
    injectReRunSmartPowerServiceReceiverMembers(receiver);
  }

  @Override
  public ProfileComponent createProfileComponent(ProfileModule module) {
    // A null module throws NullPointerException here, before any subcomponent is built. Every call
    // returns a new subcomponent with its own view provider but the outer component's singletons.
    Preconditions.checkNotNull(module);
    return new ProfileComponentImpl(module);
  }

  @Override
  public DashboardComponent createDashboardComponent(DashboardModule module) {
    // The same pattern holds for every create method: the module is checked first, then a fresh
    // inner subcomponent is returned. Two calls give two independent view caches.
    Preconditions.checkNotNull(module);
    return new DashboardComponentImpl(module);
  }

  @Override
  public FotaUpgradeComponent createFotaUpgradeComponent(FotaUpgradeModule module) {
    Preconditions.checkNotNull(module);
    return new FotaUpgradeComponentImpl(module);
  }

  @Override
  public ScooterPositionComponent createScooterPositionComponent(ScooterPositionModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterPositionComponentImpl(module);
  }

  @Override
  public ScooterAlertComponent createScooterAlertComponent(ScooterAlertModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterAlertComponentImpl(module);
  }

  @Override
  public TripDetailComponent createTripDetailComponent(TripDetailModule module) {
    Preconditions.checkNotNull(module);
    return new TripDetailComponentImpl(module);
  }

  @Override
  public BatteryServiceDeliveryComponent createBatteryServiceDeliveryComponent(
      BatteryServiceDeliveryModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceDeliveryComponentImpl(module);
  }

  @Override
  public LoginComponent createLoginComponent(LoginModule module) {
    Preconditions.checkNotNull(module);
    return new LoginComponentImpl(module);
  }

  @Override
  public PasswordResetComponent createPasswordResetComponent(PasswordResetModule module) {
    Preconditions.checkNotNull(module);
    return new PasswordResetComponentImpl(module);
  }

  @Override
  public SettingsComponent createSettingsComponent(SettingsModule module) {
    Preconditions.checkNotNull(module);
    return new SettingsComponentImpl(module);
  }

  @Override
  public ScooterPowerControlComponent createScooterPowerControlComponent(
      ScooterPowerControlModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterPowerControlComponentImpl(module);
  }

  @Override
  public UserLoginComponent createUserLoginComponent(UserLoginModule module) {
    Preconditions.checkNotNull(module);
    return new UserLoginComponentImpl(module);
  }

  @Override
  public SignUpActivityComponent createSignUpActivityComponent(SignUpActivityModule module) {
    Preconditions.checkNotNull(module);
    return new SignUpActivityComponentImpl(module);
  }

  @Override
  public UserInformationComponent createUserInformationComponent(UserInformationModule module) {
    Preconditions.checkNotNull(module);
    return new UserInformationComponentImpl(module);
  }

  /**
   * The service instance is created outside this graph. This only fills its fields.
   */
  @Override
  public void injectScooterSmartPowerService(ScooterSmartPowerService service) {
    injectScooterSmartPowerServiceMembers(service);
  }

  @Override
  public BindScooterComponent createBindScooterComponent(BindScooterModule module) {
    Preconditions.checkNotNull(module);
    return new BindScooterComponentImpl(module);
  }

  @Override
  public ScooterSharingComponent createScooterSharingComponent(ScooterSharingModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterSharingComponentImpl(module);
  }

  @Override
  public void injectScooterActivityRecognitionService(ScooterActivityRecognitionService service) {
    injectScooterActivityRecognitionServiceMembers(service);
  }

  @Override
  public MenuComponent createMenuComponent(MenuModule module) {
    Preconditions.checkNotNull(module);
    return new MenuComponentImpl(module);
  }

  @Override
  public PlanTripComponent createPlanTripComponent(PlanTripModule module) {
    Preconditions.checkNotNull(module);
    return new PlanTripComponentImpl(module);
  }

  @Override
  public AddScooterIntroComponent createJalriVanIntroComponent(AddScooterIntroModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanIntroComponentImpl(module);
  }

  @Override
  public AccountComponent createAccountComponent(AccountModule module) {
    Preconditions.checkNotNull(module);
    return new AccountComponentImpl(module);
  }

  @Override
  public BatteryServiceCoordinateReturnComponent createBatteryServiceCoordinateReturnComponent(
      BatteryServiceCoordinateReturnModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceCoordinateReturnComponentImpl(module);
  }

  @Override
  public FaqSectionListComponent createFaqSectionListComponent(FaqSectionListModule module) {
    Preconditions.checkNotNull(module);
    return new FaqSectionListComponentImpl(module);
  }

  @Override
  public JalriVanComponent createJalriVanComponent(JalriVanModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanComponentImpl(module);
  }

  @Override
  public ScooterListComponent createScooterListComponent(ScooterListModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterListComponentImpl(module);
  }

  @Override
  public ScooterTechnicalDetailsComponent createScooterTechnicalDetailsComponent(
      ScooterTechnicalDetailsModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterTechnicalDetailsComponentImpl(module);
  }

  @Override
  public EditScooterComponent createEditScooterComponent(EditScooterModule module) {
    Preconditions.checkNotNull(module);
    return new EditScooterComponentImpl(module);
  }

  @Override
  public AddScooterInvalidQrComponent createJalriVanInvalidQrComponent(
      AddScooterInvalidQrModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanInvalidQrComponentImpl(module);
  }

  @Override
  public JalriVanSharingComponent createJalriVanSharingComponent(
      JalriVanSharingModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanSharingComponentImpl(module);
  }

  @Override
  public void injectSilenceFirebaseMessagingService(SilenceFirebaseMessagingService service) {
    injectSilenceFirebaseMessagingServiceMembers(service);
  }

  @Override
  public QRScannerComponent createQRScannerComponent(QRScannerModule module) {
    Preconditions.checkNotNull(module);
    return new QRScannerComponentImpl(module);
  }

  @Override
  public BatteryServiceRentComponent createBatteryServiceRentComponent(
      BatteryServiceRentModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceRentComponentImpl(module);
  }

  @Override
  public ConnectBtScooterComponent createConnectBtScooterComponent(ConnectBtScooterModule module) {
    Preconditions.checkNotNull(module);
    return new ConnectBtScooterComponentImpl(module);
  }

  @Override
  public void injectRefreshScootersService(RefreshScootersService service) {
    injectRefreshScootersServiceMembers(service);
  }

  @Override
  public ScooterTestComponent createScooterTestComponent(ScooterTestModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterTestComponentImpl(module);
  }

  @Override
  public AddScooterNoQrPermissionsComponent createJalriVanNoQrPermissionsComponent(
      AddScooterNoQrPermissionsModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanNoQrPermissionsComponentImpl(module);
  }

  @Override
  public SignUpComponent createSignUpComponent(SignUpModule module) {
    Preconditions.checkNotNull(module);
    return new SignUpComponentImpl(module);
  }

  @Override
  public SplashComponent createSplashComponent(SplashModule module) {
    Preconditions.checkNotNull(module);
    return new SplashComponentImpl(module);
  }

  @Override
  public WebViewComponent createWebViewComponent(WebViewModule module) {
    Preconditions.checkNotNull(module);
    return new WebViewComponentImpl(module);
  }

  @Override
  public BatteryServiceReturnPointsComponent createBatteryServiceReturnPointsComponent(
      BatteryServiceReturnPointsModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceReturnPointsComponentImpl(module);
  }

  @Override
  public ChangePasswordComponent createChangePasswordComponent(ChangePasswordModule module) {
    Preconditions.checkNotNull(module);
    return new ChangePasswordComponentImpl(module);
  }

  @Override
  public ScooterFragmentComponent createScooterFragmentComponent(ScooterFragmentModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterFragmentComponentImpl(module);
  }

  @Override
  public SupportComponent createSupportComponent(SupportModule module) {
    Preconditions.checkNotNull(module);
    return new SupportComponentImpl(module);
  }

  @Override
  public SecurityReLoginComponent createSecurityReLoginComponent(SecurityReLoginModule module) {
    Preconditions.checkNotNull(module);
    return new SecurityReLoginComponentImpl(module);
  }

  @Override
  public TermsComponent createTermsComponent(TermsModule module) {
    Preconditions.checkNotNull(module);
    return new TermsComponentImpl(module);
  }

  @Override
  public ScooterTestResultComponent createScooterTestResultComponent(
      ScooterTestResultModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterTestResultComponentImpl(module);
  }

  @Override
  public UserTripsComponent createUserTripsComponent(UserTripsModule module) {
    Preconditions.checkNotNull(module);
    return new UserTripsComponentImpl(module);
  }

  @Override
  public EditAccountComponent createEditAccountComponent(EditAccountModule module) {
    Preconditions.checkNotNull(module);
    return new EditAccountComponentImpl(module);
  }

  @Override
  public BatteryServicePickupPointsComponent createBatteryServicePickupPointsComponent(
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
  public BatteryServiceCancelComponent createBatteryServiceCancelComponent(
      BatteryServiceCancelModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceCancelComponentImpl(module);
  }

  @Override
  public void injectLocationReceiver(LocationReceiver receiver) {
    injectLocationReceiverMembers(receiver);
  }

  @Override
  public BatteryServiceDetailComponent createBatteryServiceDetailComponent(
      BatteryServiceDetailModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceDetailComponentImpl(module);
  }

  @Override
  public SuggestionsComponent createSuggestionsComponent(SuggestionsModule module) {
    Preconditions.checkNotNull(module);
    return new SuggestionsComponentImpl(module);
  }

  @Override
  public AddScooterNoInternetComponent createJalriVanNoInternetComponent(
      AddScooterNoInternetModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanNoInternetComponentImpl(module);
  }

  @Override
  public FaqSectionComponent createFaqSectionComponent(FaqSectionModule module) {
    Preconditions.checkNotNull(module);
    return new FaqSectionComponentImpl(module);
  }

  @Override
  public ScooterDetailComponent createScooterDetailComponent(ScooterDetailModule module) {
    Preconditions.checkNotNull(module);
    return new ScooterDetailComponentImpl(module);
  }

  @Override
  public AddScooterDisplayComponent createJalriVanDisplayComponent(
      AddScooterDisplayModule module) {
    Preconditions.checkNotNull(module);
    return new JalriVanDisplayComponentImpl(module);
  }

  @Override
  public BtDiscoveringComponent createBtDiscoveringComponent(BtDiscoveringModule module) {
    Preconditions.checkNotNull(module);
    return new BtDiscoveringComponentImpl(module);
  }

  @Override
  public OptionsScooterComponent createOptionsScooterComponent(OptionsScooterModule module) {
    Preconditions.checkNotNull(module);
    return new OptionsScooterComponentImpl(module);
  }

  @Override
  public BatteryServiceBindComponent createBatteryServiceBindComponent(
      BatteryServiceBindModule module) {
    Preconditions.checkNotNull(module);
    return new BatteryServiceBindComponentImpl(module);
  }

  @Override
  public FriendSharingComponent createFriendSharingComponent(FriendSharingModule module) {
    Preconditions.checkNotNull(module);
    return new FriendSharingComponentImpl(module);
  }

  @Override
  public BtReconnectingComponent createBtReconnectingComponent(BtReconnectingModule module) {
    Preconditions.checkNotNull(module);
    return new BtReconnectingComponentImpl(module);
  }

  @Override
  public void injectNotificationActionHandlerReceiver(
      NotificationActionHandlerReceiver notificationActionHandlerReceiver) {}

  @Override
  public void injectApplication(Application application) {}

  /**
   * Inner, non-static class, so it reads the outer component's providers directly. Its own view
   * provider is double-checked: one view per subcomponent instance.
   */
  private final class FaqSectionComponentImpl implements FaqSectionComponent {
    private Provider<FaqSectionView> viewProvider;

    /**
     * A new presenter is made on each call, so injecting twice gives two presenters that share the
     * one cached view.
     */
    private FaqSectionPresenter getFaqSectionPresenter() {
      return new FaqSectionPresenter(viewProvider.get(), contextProvider.get());
    }

    /**
     * Assigned from the constructor. getFaqSectionPresenter relies on it being set first.
     */
    private void initialize(FaqSectionModule module) {
      this.viewProvider = DoubleCheck.provider(FaqSectionModule_ProvideViewFactory.create(module));
    }

    private FaqSectionActivity injectFaqSectionActivity(FaqSectionActivity instance) {
      FaqSectionActivity_MembersInjector.injectPresenter(instance, getFaqSectionPresenter());
      return instance;
    }

    @Override
    public void inject(FaqSectionActivity activity) {
      injectFaqSectionActivity(activity);
    }

    private FaqSectionComponentImpl(FaqSectionModule module) {
      initialize(module);
    }
  }

  /**
   * Holds three per-subcomponent singletons: view, listener and adapter. The adapter is built
   * around the listener.
   */
  private final class FaqSectionListComponentImpl implements FaqSectionListComponent {
    private Provider<FaqSectionListView> viewProvider;

    private Provider<FaqAdapterListener> listenerProvider;

    private Provider<FaqAdapter> adapterProvider;

    /**
     * The repository comes from the outer graph and is shared across all FAQ list screens. The
     * view is this subcomponent's own.
     */
    private FaqSectionListPresenter getFaqSectionListPresenter() {
      return new FaqSectionListPresenter(viewProvider.get(), faqRepositoryProvider.get(), contextProvider.get());
    }

    /**
     * The listener must be assigned before the adapter, because the adapter factory captures
     * listenerProvider as it stands at that point.
     */
    private void initialize(FaqSectionListModule module) {
      this.viewProvider = DoubleCheck.provider(FaqSectionListModule_ProvideViewFactory.create(module));
      this.listenerProvider = DoubleCheck.provider(FaqSectionListModule_ProvideListenerFactory.create(module));
      this.adapterProvider = DoubleCheck.provider(FaqSectionListModule_ProvideAdapterFactory.create(module, listenerProvider));
    }

    /**
     * Presenter and adapter are independent. The adapter instance is reused if this subcomponent
     * injects again.
     */
    private FaqSectionListFragment injectFaqSectionListFragment(FaqSectionListFragment instance) {
      FaqSectionListFragment_MembersInjector.injectPresenter(instance, getFaqSectionListPresenter());
      FaqSectionListFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
      return instance;
    }

    @Override
    public void inject(FaqSectionListFragment fragment) {
      injectFaqSectionListFragment(fragment);
    }

    private FaqSectionListComponentImpl(FaqSectionListModule module) {
      initialize(module);
    }
  }

  /**
   * View, listener and adapter are cached per subcomponent. Repositories and ScooterService come
   * from the outer graph.
   */
  private final class FriendSharingComponentImpl implements FriendSharingComponent {
    private Provider<FriendSharingView> viewProvider;

    private Provider<SharingAdapter.Listener> listenerProvider;

    private Provider<SharingAdapter> adapterProvider;

    /**
     * internetManager() gives a new InternetManager per presenter. The three other services are
     * shared.
     */
    private FriendSharingPresenter getFriendSharingPresenter() {
      return new FriendSharingPresenter(viewProvider.get(), internetManager(), userRepositoryProvider.get(), scooterRepositoryProvider.get(), scooterServiceProvider.get());
    }

    /**
     * listenerProvider is assigned before the adapter factory captures it. userManagerProvider and
     * dateUtilsProvider are unscoped outer providers.
     */
    private void initialize(FriendSharingModule module) {
      this.viewProvider = DoubleCheck.provider(FriendSharingModule_ProvideViewFactory.create(module));
      this.listenerProvider = DoubleCheck.provider(FriendSharingModule_ProvideListenerFactory.create(module));
      this.adapterProvider = DoubleCheck.provider(FriendSharingModule_ProvideAdapterFactory.create(module, listenerProvider, userManagerProvider, dateUtilsProvider, listenerProvider));
    }

    private FriendSharingFragment injectFriendSharingFragment(FriendSharingFragment instance) {
      FriendSharingFragment_MembersInjector.injectPresenter(instance, getFriendSharingPresenter());
      FriendSharingFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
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
   * Only the view is cached here. Each presenter takes its DateUtils and InternetManager fresh
   * from the outer graph.
   */
  private final class JalriVanSharingComponentImpl implements JalriVanSharingComponent {
    private Provider<JalriVanSharingView> viewProvider;

    /**
     * Argument order is view, scooter repository, user repository, DateUtils, InternetManager.
     * Both repositories are graph singletons.
     */
    private JalriVanSharingPresenter getJalriVanSharingPresenter() {
      return new JalriVanSharingPresenter(viewProvider.get(), scooterRepositoryProvider.get(), userRepositoryProvider.get(),
          ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule), internetManager());
    }

    private void initialize(JalriVanSharingModule module) {
      this.viewProvider = DoubleCheck.provider(JalriVanSharingModule_ProvideViewFactory.create(module));
    }

    /**
     * The activity gets its own DateUtils from the module, separate from the one inside the
     * presenter.
     */
    private JalriVanSharingActivity injectJalriVanSharingActivity(
        JalriVanSharingActivity instance) {
      JalriVanSharingActivity_MembersInjector.injectPresenter(instance, getJalriVanSharingPresenter());
      JalriVanSharingActivity_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(JalriVanSharingActivity activity) {
      injectJalriVanSharingActivity(activity);
    }

    private JalriVanSharingComponentImpl(JalriVanSharingModule module) {
      initialize(module);
    }
  }

  /**
   * Same listener and adapter arrangement as friend sharing, scoped to this activity's
   * subcomponent.
   */
  private final class ScooterSharingComponentImpl implements ScooterSharingComponent {
    private Provider<ScooterSharingView> viewProvider;

    private Provider<SharingAdapter.Listener> listenerProvider;

    private Provider<SharingAdapter> adapterProvider;

    /**
     * Six inputs. Only the view and internetManager() are not graph-wide singletons.
     */
    private ScooterSharingPresenter getScooterSharingPresenter() {
      return new ScooterSharingPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager(), scooterServiceProvider.get(),
          contextProvider.get(), userRepositoryProvider.get());
    }

    /**
     * The listener must be set before the adapter line, which captures listenerProvider.
     */
    private void initialize(ScooterSharingModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterSharingModule_ProvideViewFactory.create(module));
      this.listenerProvider = DoubleCheck.provider(ScooterSharingModule_ProvideListenerFactory.create(module));
      this.adapterProvider = DoubleCheck.provider(ScooterSharingModule_ProvideAdapterFactory.create(module, listenerProvider, userManagerProvider, dateUtilsProvider, listenerProvider));
    }

    /**
     * The adapter comes from adapterProvider, so the same adapter is handed out if this
     * subcomponent injects a second activity.
     */
    private ScooterSharingActivity injectScooterSharingActivity(ScooterSharingActivity instance) {
      ScooterSharingActivity_MembersInjector.injectPresenter(instance, getScooterSharingPresenter());
      ScooterSharingActivity_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      ScooterSharingActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
      return instance;
    }

    @Override
    public void inject(ScooterSharingActivity activity) {
      injectScooterSharingActivity(activity);
    }

    private ScooterSharingComponentImpl(ScooterSharingModule module) {
      initialize(module);
    }
  }

  /**
   * Two adapter and listener pairs, one for owned scooters and one for shared scooters. Each pair
   * is cached per subcomponent.
   */
  private final class ScooterListComponentImpl implements ScooterListComponent {
    private Provider<ScooterListView> viewProvider;

    private Provider<ScootersAdapter.Listener> scootersListenerProvider;

    private Provider<ScootersAdapter> scootersAdapterProvider;

    private Provider<SharedScootersAdapter.Listener> sharedScootersListenerProvider;

    private Provider<SharedScootersAdapter> sharedScootersAdapterProvider;

    /**
     * Both repositories and ScooterService are the outer singletons, so this list reads the same
     * data the detail screens change.
     */
    private ScooterListPresenter getScooterListPresenter() {
      return new ScooterListPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterRepositoryProvider.get(), scooterServiceProvider.get());
    }

    /**
     * Each listener is assigned before the adapter that captures it: 1367 before 1368, and 1369
     * before 1370.
     */
    private void initialize(ScooterListModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterListModule_ProvideViewFactory.create(module));
      this.scootersListenerProvider = DoubleCheck.provider(ScooterListModule_ProvideScootersListenerFactory.create(module));
      this.scootersAdapterProvider = DoubleCheck.provider(ScooterListModule_ProvideScootersAdapterFactory.create(module, scootersListenerProvider, userManagerProvider, dateUtilsProvider));
      this.sharedScootersListenerProvider = DoubleCheck.provider(ScooterListModule_ProvideSharedScootersListenerFactory.create(module));
      this.sharedScootersAdapterProvider = DoubleCheck.provider(ScooterListModule_ProvideSharedScootersAdapterFactory.create(module, sharedScootersListenerProvider, userManagerProvider, dateUtilsProvider));
    }

    /**
     * The two adapters go into separate fields and come from separate providers, so they never
     * share a listener.
     */
    private ScooterListFragment injectScooterListFragment(ScooterListFragment instance) {
      ScooterListFragment_MembersInjector.injectPresenter(instance, getScooterListPresenter());
      ScooterListFragment_MembersInjector.injectScootersAdapter(instance, scootersAdapterProvider.get());
      ScooterListFragment_MembersInjector.injectScootersSharedAdapter(instance, sharedScootersAdapterProvider.get());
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
   * Presenter takes only the view. There is no outer-graph dependency.
   */
  private final class SuggestionsComponentImpl implements SuggestionsComponent {
    private Provider<SuggestionsView> viewProvider;

    private SuggestionsPresenter getSuggestionsPresenter() {
      return new SuggestionsPresenter(viewProvider.get());
    }

    private void initialize(SuggestionsModule module) {
      this.viewProvider = DoubleCheck.provider(SuggestionsModule_ProvideViewFactory.create(module));
    }

    private SuggestionsFragment injectSuggestionsFragment(SuggestionsFragment instance) {
      SuggestionsFragment_MembersInjector.injectPresenter(instance, getSuggestionsPresenter());
      return instance;
    }

    @Override
    public void inject(SuggestionsFragment fragment) {
      injectSuggestionsFragment(fragment);
    }

    private SuggestionsComponentImpl(SuggestionsModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes only the view. There is no outer-graph dependency.
   */
  private final class TermsComponentImpl implements TermsComponent {
    private Provider<TermsView> viewProvider;

    private TermsPresenter getTermsPresenter() {
      return new TermsPresenter(viewProvider.get());
    }

    private void initialize(TermsModule module) {
      this.viewProvider = DoubleCheck.provider(TermsModule_ProvideViewFactory.create(module));
    }

    private TermsFragment injectTermsFragment(TermsFragment instance) {
      TermsFragment_MembersInjector.injectPresenter(instance, getTermsPresenter());
      return instance;
    }

    @Override
    public void inject(TermsFragment fragment) {
      injectTermsFragment(fragment);
    }

    private TermsComponentImpl(TermsModule module) {
      initialize(module);
    }
  }

  /**
   * The presenter gets a fresh LocaleManager per build.
   */
  private final class ScooterTestResultComponentImpl implements ScooterTestResultComponent {
    private Provider<ScooterTestResultView> viewProvider;

    private ScooterTestResultPresenter getScooterTestResultPresenter() {
      return new ScooterTestResultPresenter(viewProvider.get(), localeManager());
    }

    private void initialize(ScooterTestResultModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterTestResultModule_ProvideViewFactory.create(module));
    }

    private ScooterTestResultActivity injectScooterTestResultActivity(
        ScooterTestResultActivity instance) {
      ScooterTestResultActivity_MembersInjector.injectPresenter(instance, getScooterTestResultPresenter());
      return instance;
    }

    @Override
    public void inject(ScooterTestResultActivity activity) {
      injectScooterTestResultActivity(activity);
    }

    private ScooterTestResultComponentImpl(ScooterTestResultModule module) {
      initialize(module);
    }
  }

  /**
   * Holds a per-subcomponent Manager alongside the view. Every other input comes from the outer
   * graph.
   */
  private final class ScooterTestComponentImpl implements ScooterTestComponent {
    private Provider<ScooterTestView> viewProvider;

    private Provider<Manager> managerProvider;

    /**
     * Ten inputs. Two injections through one subcomponent build two presenters with new
     * InternetManager, AnalyticsManager, ScooterTestManager and BluetoothManager, but the same
     * view, Manager and repositories.
     */
    private ScooterTestPresenter getScooterTestPresenter() {
      return new ScooterTestPresenter(viewProvider.get(), internetManager(), managerProvider.get(), analyticsManager(),
          scooterRepositoryProvider.get(), contextProvider.get(), scooterTestManager(),
          commandRepositoryProvider.get(), bluetoothManager(), userRepositoryProvider.get());
    }

    /**
     * Both providers are double-checked, so view and Manager stay fixed for this subcomponent.
     */
    private void initialize(ScooterTestModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterTestModule_ProvideViewFactory.create(module));
      this.managerProvider = DoubleCheck.provider(ScooterTestModule_ProvideManagerFactory.create(module));
    }

    private ScooterTestActivity injectScooterTestActivity(ScooterTestActivity instance) {
      ScooterTestActivity_MembersInjector.injectPresenter(instance, getScooterTestPresenter());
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
   * View and Manager are cached per subcomponent. The repositories are the outer singletons.
   */
  private final class BindScooterComponentImpl implements BindScooterComponent {
    private Provider<BindScooterView> viewProvider;

    private Provider<Manager> managerProvider;

    /**
     * Argument order is view, user repository, InternetManager, Manager, scooter repository. Only
     * InternetManager is new per build.
     */
    private BindScooterPresenter getBindScooterPresenter() {
      return new BindScooterPresenter(viewProvider.get(), userRepositoryProvider.get(), internetManager(), managerProvider.get(), scooterRepositoryProvider.get());
    }

    private void initialize(BindScooterModule module) {
      this.viewProvider = DoubleCheck.provider(BindScooterModule_ProvideViewFactory.create(module));
      this.managerProvider = DoubleCheck.provider(BindScooterModule_ProvideManagerFactory.create(module));
    }

    private BindScooterActivity injectBindScooterActivity(BindScooterActivity instance) {
      BindScooterActivity_MembersInjector.injectPresenter(instance, getBindScooterPresenter());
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
   * No per-screen state beyond the view. The presenter combines authentication, user data, a fresh
   * biometric authenticator and the shared ScooterService.
   */
  private final class SettingsComponentImpl implements SettingsComponent {
    private Provider<SettingsView> viewProvider;

    /**
     * biometricAuthenticator() makes a new authenticator per presenter. AuthenticationManager and
     * ScooterService are shared.
     */
    private SettingsPresenter getSettingsPresenter() {
      return new SettingsPresenter(viewProvider.get(), authenticationManagerProvider.get(), userRepositoryProvider.get(), biometricAuthenticator(), scooterServiceProvider.get());
    }

    private void initialize(SettingsModule module) {
      this.viewProvider = DoubleCheck.provider(SettingsModule_ProvideViewFactory.create(module));
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPresenter(instance, getSettingsPresenter());
      return instance;
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    private SettingsComponentImpl(SettingsModule module) {
      initialize(module);
    }
  }

  /**
   * Power control presenter mixes shared repository and service with a fresh
   * BiometricAuthenticator per build.
   */
  private final class ScooterPowerControlComponentImpl implements ScooterPowerControlComponent {
    private Provider<ScooterPowerControlView> viewProvider;

    private ScooterPowerControlPresenter getScooterPowerControlPresenter() {
      return new ScooterPowerControlPresenter(viewProvider.get(), scooterRepositoryProvider.get(), scooterServiceProvider.get(), biometricAuthenticator());
    }

    private void initialize(ScooterPowerControlModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterPowerControlModule_ProvideViewFactory.create(module));
    }

    private ScooterPowerControlActivity injectScooterPowerControlActivity(
        ScooterPowerControlActivity instance) {
      ScooterPowerControlActivity_MembersInjector.injectPresenter(instance, getScooterPowerControlPresenter());
      return instance;
    }

    @Override
    public void inject(ScooterPowerControlActivity activity) {
      injectScooterPowerControlActivity(activity);
    }

    private ScooterPowerControlComponentImpl(ScooterPowerControlModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter and activity each receive their own values from the module. DateUtils is injected
   * into the activity separately.
   */
  private final class ScooterTechnicalDetailsComponentImpl implements ScooterTechnicalDetailsComponent {
    private Provider<ScooterTechnicalDetailsView> viewProvider;

    private ScooterTechnicalDetailsPresenter getScooterTechnicalDetailsPresenter() {
      return new ScooterTechnicalDetailsPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager(), scooterServiceProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(ScooterTechnicalDetailsModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterTechnicalDetailsModule_ProvideViewFactory.create(module));
    }

    private ScooterTechnicalDetailsActivity injectScooterTechnicalDetailsActivity(
        ScooterTechnicalDetailsActivity instance) {
      ScooterTechnicalDetailsActivity_MembersInjector.injectPresenter(instance, getScooterTechnicalDetailsPresenter());
      ScooterTechnicalDetailsActivity_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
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
   * Keeps its module because provideActivity is called on it each time a presenter is built, not
   * once in initialize.
   */
  private final class PlanTripComponentImpl implements PlanTripComponent {
    private Provider<PlanTripView> viewProvider;

    private final PlanTripModule module;

    /**
     * Six inputs. The activity and map helper come from static provide calls per build.
     * MapsManager and MapApi are also new per build.
     */
    private PlanTripPresenter getPlanTripPresenter() {
      return new PlanTripPresenter(viewProvider.get(), PlanTripModule_ProvideActivityFactory.provideActivity(module), scooterRepositoryProvider.get(),
          ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule), mapsManager(), mapApi());
    }

    private void initialize(PlanTripModule module) {
      this.viewProvider = DoubleCheck.provider(PlanTripModule_ProvideViewFactory.create(module));
    }

    private PlanTripActivity injectPlanTripActivity(PlanTripActivity instance) {
      PlanTripActivity_MembersInjector.injectPresenter(instance, getPlanTripPresenter());
      return instance;
    }

    @Override
    public void inject(PlanTripActivity activity) {
      injectPlanTripActivity(activity);
    }

    /**
     * The module is stored before initialize. Later presenter builds read this field, while
     * initialize uses its parameter.
     */
    private PlanTripComponentImpl(PlanTripModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Uses the shared ScooterActionRepository and a fresh InternetManager per presenter.
   */
  private final class BatteryServiceCancelComponentImpl implements BatteryServiceCancelComponent {
    private Provider<BatteryServiceCancelView> viewProvider;

    private BatteryServiceCancelPresenter getBatteryServiceCancelPresenter() {
      return new BatteryServiceCancelPresenter(viewProvider.get(), scooterActionRepositoryProvider.get(), internetManager());
    }

    private void initialize(BatteryServiceCancelModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceCancelModule_ProvideViewFactory.create(module));
    }

    private BatteryServiceCancelActivity injectBatteryServiceCancelActivity(
        BatteryServiceCancelActivity instance) {
      BatteryServiceCancelActivity_MembersInjector.injectPresenter(instance, getBatteryServiceCancelPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryServiceCancelActivity activity) {
      injectBatteryServiceCancelActivity(activity);
    }

    private BatteryServiceCancelComponentImpl(BatteryServiceCancelModule module) {
      initialize(module);
    }
  }

  /**
   * Uses both shared repositories and a fresh InternetManager per presenter.
   */
  private final class BatteryServiceCoordinateReturnComponentImpl implements BatteryServiceCoordinateReturnComponent {
    private Provider<BatteryServiceCoordinateReturnView> viewProvider;

    private BatteryServiceCoordinateReturnPresenter getBatteryServiceCoordinateReturnPresenter() {
      return new BatteryServiceCoordinateReturnPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterActionRepositoryProvider.get(), internetManager());
    }

    private void initialize(BatteryServiceCoordinateReturnModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceCoordinateReturnModule_ProvideViewFactory.create(module));
    }

    private BatteryServiceCoordinateReturnActivity injectBatteryServiceCoordinateReturnActivity(
        BatteryServiceCoordinateReturnActivity instance) {
      BatteryServiceCoordinateReturnActivity_MembersInjector.injectPresenter(instance, getBatteryServiceCoordinateReturnPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryServiceCoordinateReturnActivity activity) {
      injectBatteryServiceCoordinateReturnActivity(activity);
    }

    private BatteryServiceCoordinateReturnComponentImpl(BatteryServiceCoordinateReturnModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter gets a map helper straight from the application module on each build.
   */
  private final class BatteryServiceReturnPointsComponentImpl implements BatteryServiceReturnPointsComponent {
    private Provider<BatteryServiceReturnPointsView> viewProvider;

    private BatteryServiceReturnPointsPresenter getBatteryServiceReturnPointsPresenter() {
      return new BatteryServiceReturnPointsPresenter(viewProvider.get(), ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule));
    }

    private void initialize(BatteryServiceReturnPointsModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceReturnPointsModule_ProvideViewFactory.create(module));
    }

    private BatteryServiceReturnPointsActivity injectBatteryServiceReturnPointsActivity(
        BatteryServiceReturnPointsActivity instance) {
      BatteryServiceReturnPointsActivity_MembersInjector.injectPresenter(instance, getBatteryServiceReturnPointsPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryServiceReturnPointsActivity activity) {
      injectBatteryServiceReturnPointsActivity(activity);
    }

    private BatteryServiceReturnPointsComponentImpl(BatteryServiceReturnPointsModule module) {
      initialize(module);
    }
  }

  /**
   * The app info value is taken from the application module per presenter build.
   */
  private final class SupportComponentImpl implements SupportComponent {
    private Provider<SupportView> viewProvider;

    private SupportPresenter getSupportPresenter() {
      return new SupportPresenter(viewProvider.get(), ApplicationModule_ProvideAppInfoFactory.provideAppInfo(applicationModule));
    }

    private void initialize(SupportModule module) {
      this.viewProvider = DoubleCheck.provider(SupportModule_ProvideViewFactory.create(module));
    }

    private SupportFragment injectSupportFragment(SupportFragment instance) {
      SupportFragment_MembersInjector.injectPresenter(instance, getSupportPresenter());
      return instance;
    }

    @Override
    public void inject(SupportFragment fragment) {
      injectSupportFragment(fragment);
    }

    private SupportComponentImpl(SupportModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes only the view.
   */
  private final class MenuComponentImpl implements MenuComponent {
    private Provider<MenuView> viewProvider;

    private MenuFragmentPresenter getMenuFragmentPresenter() {
      return new MenuFragmentPresenter(viewProvider.get());
    }

    private void initialize(MenuModule module) {
      this.viewProvider = DoubleCheck.provider(MenuModule_ProvideViewFactory.create(module));
    }

    private MenuFragment injectMenuFragment(MenuFragment instance) {
      MenuFragment_MembersInjector.injectPresenter(instance, getMenuFragmentPresenter());
      return instance;
    }

    @Override
    public void inject(MenuFragment fragment) {
      injectMenuFragment(fragment);
    }

    private MenuComponentImpl(MenuModule module) {
      initialize(module);
    }
  }

  /**
   * Keeps its module so that provideActivity can be called when each presenter is built.
   */
  private final class BatteryServiceBindComponentImpl implements BatteryServiceBindComponent {
    private Provider<BatteryServiceBindView> viewProvider;

    private final BatteryServiceBindModule module;

    /**
     * The activity is read from the module at build time, so it reflects whatever the module holds
     * then.
     */
    private BatteryServiceBindPresenter getBatteryServiceBindPresenter() {
      return new BatteryServiceBindPresenter(viewProvider.get(), scooterActionRepositoryProvider.get(), internetManager(),
          BatteryServiceBindModule_ProvideActivityFactory.provideActivity(module));
    }

    private void initialize(BatteryServiceBindModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceBindModule_ProvideViewFactory.create(module));
    }

    private BatteryServiceBindActivity injectBatteryServiceBindActivity(
        BatteryServiceBindActivity instance) {
      BatteryServiceBindActivity_MembersInjector.injectPresenter(instance, getBatteryServiceBindPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryServiceBindActivity activity) {
      injectBatteryServiceBindActivity(activity);
    }

    /**
     * The module is stored before initialize so that the presenter getter always finds it set.
     */
    private BatteryServiceBindComponentImpl(BatteryServiceBindModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Presenter takes the view and a fresh InternetManager only.
   */
  private final class BatteryServiceRentComponentImpl implements BatteryServiceRentComponent {
    private Provider<BatteryServiceRentView> viewProvider;

    private BatteryServiceRentPresenter getBatteryServiceRentPresenter() {
      return new BatteryServiceRentPresenter(viewProvider.get(), internetManager());
    }

    private void initialize(BatteryServiceRentModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceRentModule_ProvideViewFactory.create(module));
    }

    private BatteryServiceRentActivity injectBatteryServiceRentActivity(
        BatteryServiceRentActivity instance) {
      BatteryServiceRentActivity_MembersInjector.injectPresenter(instance, getBatteryServiceRentPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryServiceRentActivity activity) {
      injectBatteryServiceRentActivity(activity);
    }

    private BatteryServiceRentComponentImpl(BatteryServiceRentModule module) {
      initialize(module);
    }
  }

  /**
   * Same inputs as coordinate return: user and action repositories plus a fresh InternetManager.
   */
  private final class BatteryServiceDeliveryComponentImpl implements BatteryServiceDeliveryComponent {
    private Provider<BatteryServiceDeliveryView> viewProvider;

    private BatteryServiceDeliveryPresenter getBatteryServiceDeliveryPresenter() {
      return new BatteryServiceDeliveryPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterActionRepositoryProvider.get(), internetManager());
    }

    private void initialize(BatteryServiceDeliveryModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceDeliveryModule_ProvideViewFactory.create(module));
    }

    private BatteryServiceDeliveryActivity injectBatteryServiceDeliveryActivity(
        BatteryServiceDeliveryActivity instance) {
      BatteryServiceDeliveryActivity_MembersInjector.injectPresenter(instance, getBatteryServiceDeliveryPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryServiceDeliveryActivity activity) {
      injectBatteryServiceDeliveryActivity(activity);
    }

    private BatteryServiceDeliveryComponentImpl(BatteryServiceDeliveryModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter gets a map helper straight from the application module per build.
   */
  private final class BatteryServicePickupPointsComponentImpl implements BatteryServicePickupPointsComponent {
    private Provider<BatteryServicePickupPointsView> viewProvider;

    private BatteryServicePickupPointsPresenter getBatteryServicePickupPointsPresenter() {
      return new BatteryServicePickupPointsPresenter(viewProvider.get(), ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule));
    }

    private void initialize(BatteryServicePickupPointsModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServicePickupPointsModule_ProvideViewFactory.create(module));
    }

    private BatteryServicePickupPointsActivity injectBatteryServicePickupPointsActivity(
        BatteryServicePickupPointsActivity instance) {
      BatteryServicePickupPointsActivity_MembersInjector.injectPresenter(instance, getBatteryServicePickupPointsPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryServicePickupPointsActivity activity) {
      injectBatteryServicePickupPointsActivity(activity);
    }

    private BatteryServicePickupPointsComponentImpl(BatteryServicePickupPointsModule module) {
      initialize(module);
    }
  }

  /**
   * Argument order is view, InternetManager, app info, ScooterActionRepository. Only the
   * repository is shared.
   */
  private final class BatteryServiceDetailComponentImpl implements BatteryServiceDetailComponent {
    private Provider<BatteryServiceDetailView> viewProvider;

    private BatteryServiceDetailPresenter getBatteryServiceDetailPresenter() {
      return new BatteryServiceDetailPresenter(viewProvider.get(), internetManager(),
          ApplicationModule_ProvideAppInfoFactory.provideAppInfo(applicationModule), scooterActionRepositoryProvider.get());
    }

    private void initialize(BatteryServiceDetailModule module) {
      this.viewProvider = DoubleCheck.provider(BatteryServiceDetailModule_ProvideViewFactory.create(module));
    }

    private BatteryServiceDetailActivity injectBatteryServiceDetailActivity(
        BatteryServiceDetailActivity instance) {
      BatteryServiceDetailActivity_MembersInjector.injectPresenter(instance, getBatteryServiceDetailPresenter());
      return instance;
    }

    @Override
    public void inject(BatteryServiceDetailActivity activity) {
      injectBatteryServiceDetailActivity(activity);
    }

    private BatteryServiceDetailComponentImpl(BatteryServiceDetailModule module) {
      initialize(module);
    }
  }

  /**
   * Keeps its module for provideActivity. The activity also receives the shared UserRepository
   * directly.
   */
  private final class ConnectBtScooterComponentImpl implements ConnectBtScooterComponent {
    private Provider<ConnectBtScooterView> viewProvider;

    private final ConnectBtScooterModule module;

    /**
     * The activity and BluetoothManager are fetched per build. The scooter repository is the
     * shared one.
     */
    private ConnectBtScooterPresenter getConnectBtScooterPresenter() {
      return new ConnectBtScooterPresenter(viewProvider.get(), ConnectBtScooterModule_ProvideActivityFactory.provideActivity(module), bluetoothManager(),
          scooterRepositoryProvider.get());
    }

    private void initialize(ConnectBtScooterModule module) {
      this.viewProvider = DoubleCheck.provider(ConnectBtScooterModule_ProvideViewFactory.create(module));
    }

    private ConnectBtScooterActivity injectConnectBtScooterActivity(
        ConnectBtScooterActivity instance) {
      ConnectBtScooterActivity_MembersInjector.injectPresenter(instance, getConnectBtScooterPresenter());
      ConnectBtScooterActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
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
   * Uses the shared scooter repository and a fresh InternetManager.
   */
  private final class OptionsScooterComponentImpl implements OptionsScooterComponent {
    private Provider<OptionsScooterView> viewProvider;

    private OptionsScooterPresenter getOptionsScooterPresenter() {
      return new OptionsScooterPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager());
    }

    private void initialize(OptionsScooterModule module) {
      this.viewProvider = DoubleCheck.provider(OptionsScooterModule_ProvideViewFactory.create(module));
    }

    private OptionsScooterActivity injectOptionsScooterActivity(OptionsScooterActivity instance) {
      OptionsScooterActivity_MembersInjector.injectPresenter(instance, getOptionsScooterPresenter());
      return instance;
    }

    @Override
    public void inject(OptionsScooterActivity activity) {
      injectOptionsScooterActivity(activity);
    }

    private OptionsScooterComponentImpl(OptionsScooterModule module) {
      initialize(module);
    }
  }

  /**
   * Same inputs as options scooter: the shared repository and a fresh InternetManager.
   */
  private final class EditScooterComponentImpl implements EditScooterComponent {
    private Provider<EditScooterView> viewProvider;

    private EditScooterPresenter getEditScooterPresenter() {
      return new EditScooterPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager());
    }

    private void initialize(EditScooterModule module) {
      this.viewProvider = DoubleCheck.provider(EditScooterModule_ProvideViewFactory.create(module));
    }

    private EditScooterActivity injectEditScooterActivity(EditScooterActivity instance) {
      EditScooterActivity_MembersInjector.injectPresenter(instance, getEditScooterPresenter());
      return instance;
    }

    @Override
    public void inject(EditScooterActivity activity) {
      injectEditScooterActivity(activity);
    }

    private EditScooterComponentImpl(EditScooterModule module) {
      initialize(module);
    }
  }

  /**
   * Keeps its module for provideActivity. The presenter takes nine inputs from both levels.
   */
  private final class ScooterDetailComponentImpl implements ScooterDetailComponent {
    private Provider<ScooterDetailView> viewProvider;

    private final ScooterDetailModule module;

    /**
     * Per build, InternetManager, the activity, BluetoothManager and MapsManager are new.
     * Repositories, ScooterService and context are shared.
     */
    private ScooterDetailPresenter getScooterDetailPresenter() {
      return new ScooterDetailPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager(), scooterServiceProvider.get(),
          ScooterDetailModule_ProvideActivityFactory.provideActivity(module), bluetoothManager(), mapsManager(),
          contextProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(ScooterDetailModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterDetailModule_ProvideViewFactory.create(module));
    }

    private ScooterDetailActivity injectScooterDetailActivity(ScooterDetailActivity instance) {
      ScooterDetailActivity_MembersInjector.injectPresenter(instance, getScooterDetailPresenter());
      ScooterDetailActivity_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(ScooterDetailActivity activity) {
      injectScooterDetailActivity(activity);
    }

    private ScooterDetailComponentImpl(ScooterDetailModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Presenter works on the shared AuthenticationManager with a fresh InternetManager.
   */
  private final class ChangePasswordComponentImpl implements ChangePasswordComponent {
    private Provider<ChangePasswordView> viewProvider;

    private ChangePasswordPresenter getChangePasswordPresenter() {
      return new ChangePasswordPresenter(viewProvider.get(), authenticationManagerProvider.get(), internetManager());
    }

    private void initialize(ChangePasswordModule module) {
      this.viewProvider = DoubleCheck.provider(ChangePasswordModule_ProvideViewFactory.create(module));
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      ChangePasswordActivity_MembersInjector.injectPresenter(instance, getChangePasswordPresenter());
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
   * Keeps its module for provideActivity. The activity and its presenter both receive the same
   * shared ScooterStore.
   */
  private final class EditAccountComponentImpl implements EditAccountComponent {
    private Provider<EditAccountView> viewProvider;

    private final EditAccountModule module;

    /**
     * Nine inputs. The ScooterStore here is the same instance injected into the activity below.
     */
    private EditAccountPresenter getEditAccountPresenter() {
      return new EditAccountPresenter(viewProvider.get(), userRepositoryProvider.get(), authenticationManagerProvider.get(),
          EditAccountModule_ProvideActivityFactory.provideActivity(module), localeManager(),
          ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule), internetManager(),
          scooterServiceProvider.get(), scooterStoreProvider.get());
    }

    private void initialize(EditAccountModule module) {
      this.viewProvider = DoubleCheck.provider(EditAccountModule_ProvideViewFactory.create(module));
    }

    /**
     * The activity receives its own DateUtils and UserManager, separate from the presenter's.
     */
    private EditAccountActivity injectEditAccountActivity(EditAccountActivity instance) {
      EditAccountActivity_MembersInjector.injectPresenter(instance, getEditAccountPresenter());
      EditAccountActivity_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      EditAccountActivity_MembersInjector.injectUserManager(instance, userManager());
      EditAccountActivity_MembersInjector.injectScooterStore(instance, scooterStoreProvider.get());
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
   * Unlike the other activity screens, the activity here is cached through a double-checked
   * provider, so every presenter this subcomponent builds sees the same activity value.
   */
  private final class SecurityReLoginComponentImpl implements SecurityReLoginComponent {
    private Provider<SecurityReLoginView> viewProvider;

    private Provider<androidx.fragment.app.d_2> activityProvider;

    /**
     * Eight inputs. BiometricAuthenticator and InternetManager are new per build. The rest are
     * shared or cached in this subcomponent.
     */
    private SecurityReLoginPresenter getSecurityReLoginPresenter() {
      return new SecurityReLoginPresenter(viewProvider.get(), authenticationManagerProvider.get(), userRepositoryProvider.get(),
          biometricAuthenticator(), activityProvider.get(), scooterServiceProvider.get(),
          scooterRepositoryProvider.get(), internetManager());
    }

    /**
     * Both view and activity are fixed after this runs. A later change to the module's activity is
     * not seen by this subcomponent.
     */
    private void initialize(SecurityReLoginModule module) {
      this.viewProvider = DoubleCheck.provider(SecurityReLoginModule_ProvideViewFactory.create(module));
      this.activityProvider = DoubleCheck.provider(SecurityReLoginModule_ProvideActivityFactory.create(module));
    }

    private SecurityReLoginActivity injectSecurityReLoginActivity(SecurityReLoginActivity instance) {
      SecurityReLoginActivity_MembersInjector.injectPresenter(instance, getSecurityReLoginPresenter());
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
   * Presenter takes only the view.
   */
  private final class JalriVanInvalidQrComponentImpl implements AddScooterInvalidQrComponent {
    private Provider<AddScooterInvalidQrView> viewProvider;

    private AddScooterInvalidQrPresenter getJalriVanInvalidQrPresenter() {
      return new AddScooterInvalidQrPresenter(viewProvider.get());
    }

    private void initialize(AddScooterInvalidQrModule module) {
      this.viewProvider = DoubleCheck.provider(AddScooterInvalidQrModule_ProvideViewFactory.create(module));
    }

    private JalriVanInvalidQrFragment injectJalriVanInvalidQrFragment(
        JalriVanInvalidQrFragment instance) {
      AddScooterInvalidQrFragment_MembersInjector.injectPresenter(instance, getJalriVanInvalidQrPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanInvalidQrFragment fragment) {
      injectJalriVanInvalidQrFragment(fragment);
    }

    private JalriVanInvalidQrComponentImpl(AddScooterInvalidQrModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes only the view.
   */
  private final class JalriVanNoQrPermissionsComponentImpl implements AddScooterNoQrPermissionsComponent {
    private Provider<AddScooterNoQrPermissionsView> viewProvider;

    private AddScooterNoQrPermissionsPresenter getJalriVanNoQrPermissionsPresenter() {
      return new AddScooterNoQrPermissionsPresenter(viewProvider.get());
    }

    private void initialize(AddScooterNoQrPermissionsModule module) {
      this.viewProvider = DoubleCheck.provider(AddScooterNoQrPermissionsModule_ProvideViewFactory.create(module));
    }

    private JalriVanNoQrPermissionsFragment injectJalriVanNoQrPermissionsFragment(
        JalriVanNoQrPermissionsFragment instance) {
      AddScooterNoQrPermissionsFragment_MembersInjector.injectPresenter(instance, getJalriVanNoQrPermissionsPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanNoQrPermissionsFragment fragment) {
      injectJalriVanNoQrPermissionsFragment(fragment);
    }

    private JalriVanNoQrPermissionsComponentImpl(AddScooterNoQrPermissionsModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes only the view.
   */
  private final class JalriVanNoInternetComponentImpl implements AddScooterNoInternetComponent {
    private Provider<AddScooterNoInternetView> viewProvider;

    private AddScooterNoInternetPresenter getJalriVanNoInternetPresenter() {
      return new AddScooterNoInternetPresenter(viewProvider.get());
    }

    private void initialize(AddScooterNoInternetModule module) {
      this.viewProvider = DoubleCheck.provider(AddScooterNoInternetModule_ProvideViewFactory.create(module));
    }

    private JalriVanNoInternetFragment injectJalriVanNoInternetFragment(
        JalriVanNoInternetFragment instance) {
      AddScooterNoInternetFragment_MembersInjector.injectPresenter(instance, getJalriVanNoInternetPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanNoInternetFragment fragment) {
      injectJalriVanNoInternetFragment(fragment);
    }

    private JalriVanNoInternetComponentImpl(AddScooterNoInternetModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes only the view.
   */
  private final class QRScannerComponentImpl implements QRScannerComponent {
    private Provider<QRScannerView> viewProvider;

    private QRScannerPresenter getQRScannerPresenter() {
      return new QRScannerPresenter(viewProvider.get());
    }

    private void initialize(QRScannerModule module) {
      this.viewProvider = DoubleCheck.provider(QRScannerModule_ProvideViewFactory.create(module));
    }

    private QRScannerActivity injectQRScannerActivity(QRScannerActivity instance) {
      QRScannerActivity_MembersInjector.injectPresenter(instance, getQRScannerPresenter());
      return instance;
    }

    @Override
    public void inject(QRScannerActivity activity) {
      injectQRScannerActivity(activity);
    }

    private QRScannerComponentImpl(QRScannerModule module) {
      initialize(module);
    }
  }

  /**
   * The view provider holds a ScooterView from AddScooterDisplayModule, and the presenter built on
   * it is a ScooterPresenter.
   */
  private final class JalriVanDisplayComponentImpl implements AddScooterDisplayComponent {
    private Provider<ScooterView> viewProvider;

    private ScooterPresenter getScooterPresenter() {
      return new ScooterPresenter(viewProvider.get());
    }

    private void initialize(AddScooterDisplayModule module) {
      this.viewProvider = DoubleCheck.provider(AddScooterDisplayModule_ProvideViewFactory.create(module));
    }

    /**
     * Besides the presenter, the fragment gets a fresh DateUtils and UserManager per injection.
     */
    private JalriVanDisplayFragment injectJalriVanDisplayFragment(
        JalriVanDisplayFragment instance) {
      AddScooterDisplayFragment_MembersInjector.injectPresenter(instance, getScooterPresenter());
      AddScooterDisplayFragment_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      AddScooterDisplayFragment_MembersInjector.injectUserManager(instance, userManager());
      return instance;
    }

    @Override
    public void inject(JalriVanDisplayFragment fragment) {
      injectJalriVanDisplayFragment(fragment);
    }

    private JalriVanDisplayComponentImpl(AddScooterDisplayModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes only the view.
   */
  private final class JalriVanIntroComponentImpl implements AddScooterIntroComponent {
    private Provider<AddScooterIntroView> viewProvider;

    private AddScooterIntroPresenter getJalriVanIntroPresenter() {
      return new AddScooterIntroPresenter(viewProvider.get());
    }

    private void initialize(AddScooterIntroModule module) {
      this.viewProvider = DoubleCheck.provider(AddScooterIntroModule_ProvideViewFactory.create(module));
    }

    private JalriVanIntroFragment injectJalriVanIntroFragment(JalriVanIntroFragment instance) {
      AddScooterIntroFragment_MembersInjector.injectPresenter(instance, getJalriVanIntroPresenter());
      return instance;
    }

    @Override
    public void inject(JalriVanIntroFragment fragment) {
      injectJalriVanIntroFragment(fragment);
    }

    private JalriVanIntroComponentImpl(AddScooterIntroModule module) {
      initialize(module);
    }
  }

  /**
   * View and Manager are cached per subcomponent. The presenter also takes both shared
   * repositories and a fresh InternetManager.
   */
  private final class JalriVanComponentImpl implements JalriVanComponent {
    private Provider<JalriVanView> viewProvider;

    private Provider<Manager> managerProvider;

    private JalriVanPresenter getJalriVanPresenter() {
      return new JalriVanPresenter(viewProvider.get(), scooterRepositoryProvider.get(), internetManager(), managerProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(JalriVanModule module) {
      this.viewProvider = DoubleCheck.provider(JalriVanModule_ProvideViewFactory.create(module));
      this.managerProvider = DoubleCheck.provider(JalriVanModule_ProvideManagerFactory.create(module));
    }

    private JalriVanActivity injectJalriVanActivity(JalriVanActivity instance) {
      JalriVanActivity_MembersInjector.injectPresenter(instance, getJalriVanPresenter());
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
   * Argument order is view, map helper, trip repository, DateUtils. Only the repository is shared.
   */
  private final class TripDetailComponentImpl implements TripDetailComponent {
    private Provider<TripDetailView> viewProvider;

    private TripDetailPresenter getTripDetailPresenter() {
      return new TripDetailPresenter(viewProvider.get(), ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule),
          tripRepositoryProvider.get(), ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
    }

    private void initialize(TripDetailModule module) {
      this.viewProvider = DoubleCheck.provider(TripDetailModule_ProvideViewFactory.create(module));
    }

    private TripDetailActivity injectTripDetailActivity(TripDetailActivity instance) {
      TripDetailActivity_MembersInjector.injectPresenter(instance, getTripDetailPresenter());
      return instance;
    }

    @Override
    public void inject(TripDetailActivity activity) {
      injectTripDetailActivity(activity);
    }

    private TripDetailComponentImpl(TripDetailModule module) {
      initialize(module);
    }
  }

  /**
   * Keeps its module for provideActivity. The presenter takes eight inputs.
   */
  private final class ScooterPositionComponentImpl implements ScooterPositionComponent {
    private Provider<ScooterPositionView> viewProvider;

    private final ScooterPositionModule module;

    /**
     * MapsManager and MapApi are new per build. MapApi builds its own MapRestApi over the shared
     * RetrofitManager.
     */
    private ScooterPositionPresenter getScooterPositionPresenter() {
      return new ScooterPositionPresenter(viewProvider.get(), internetManager(),
          ScooterPositionModule_ProvideActivityFactory.provideActivity(module), userRepositoryProvider.get(),
          scooterRepositoryProvider.get(), ApplicationModule_ProvideMapHelperFactory.provideMapHelper(applicationModule),
          mapsManager(), mapApi());
    }

    private void initialize(ScooterPositionModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterPositionModule_ProvideViewFactory.create(module));
    }

    private ScooterPositionActivity injectScooterPositionActivity(ScooterPositionActivity instance) {
      ScooterPositionActivity_MembersInjector.injectPresenter(instance, getScooterPositionPresenter());
      return instance;
    }

    @Override
    public void inject(ScooterPositionActivity activity) {
      injectScooterPositionActivity(activity);
    }

    private ScooterPositionComponentImpl(ScooterPositionModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * Keeps its module for provideActivity. The presenter also gets a fresh BluetoothManager.
   */
  private final class BtReconnectingComponentImpl implements BtReconnectingComponent {
    private Provider<BtReconnectingView> viewProvider;

    private final BtReconnectingModule module;

    private BtReconnectingPresenter getBtReconnectingPresenter() {
      return new BtReconnectingPresenter(viewProvider.get(), BtReconnectingModule_ProvideActivityFactory.provideActivity(module), bluetoothManager());
    }

    private void initialize(BtReconnectingModule module) {
      this.viewProvider = DoubleCheck.provider(BtReconnectingModule_ProvideViewFactory.create(module));
    }

    private BtReconnectingActivity injectBtReconnectingActivity(BtReconnectingActivity instance) {
      BtReconnectingActivity_MembersInjector.injectPresenter(instance, getBtReconnectingPresenter());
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
   * Keeps its module for provideActivity. The presenter takes the shared scooter repository as
   * well.
   */
  private final class BtDiscoveringComponentImpl implements BtDiscoveringComponent {
    private Provider<BtDiscoveringView> viewProvider;

    private final BtDiscoveringModule module;

    private BtDiscoveringPresenter getBtDiscoveringPresenter() {
      return new BtDiscoveringPresenter(viewProvider.get(), BtDiscoveringModule_ProvideActivityFactory.provideActivity(module), bluetoothManager(),
          scooterRepositoryProvider.get());
    }

    private void initialize(BtDiscoveringModule module) {
      this.viewProvider = DoubleCheck.provider(BtDiscoveringModule_ProvideViewFactory.create(module));
    }

    private BtDiscoveringActivity injectBtDiscoveringActivity(BtDiscoveringActivity instance) {
      BtDiscoveringActivity_MembersInjector.injectPresenter(instance, getBtDiscoveringPresenter());
      return instance;
    }

    @Override
    public void inject(BtDiscoveringActivity activity) {
      injectBtDiscoveringActivity(activity);
    }

    private BtDiscoveringComponentImpl(BtDiscoveringModule module) {
      this.module = module;
      initialize(module);
    }
  }

  /**
   * The trip repository is shared with TripDetailPresenter.
   */
  private final class UserTripsComponentImpl implements UserTripsComponent {
    private Provider<UserTripsView> viewProvider;

    private UserTripsPresenter getUserTripsPresenter() {
      return new UserTripsPresenter(viewProvider.get(), tripRepositoryProvider.get());
    }

    private void initialize(UserTripsModule module) {
      this.viewProvider = DoubleCheck.provider(UserTripsModule_ProvideViewFactory.create(module));
    }

    /**
     * The activity gets its own DateUtils, separate from the presenter.
     */
    private UserTripsActivity injectUserTripsActivity(UserTripsActivity instance) {
      UserTripsActivity_MembersInjector.injectPresenter(instance, getUserTripsPresenter());
      UserTripsActivity_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(UserTripsActivity activity) {
      injectUserTripsActivity(activity);
    }

    private UserTripsComponentImpl(UserTripsModule module) {
      initialize(module);
    }
  }

  /**
   * The presenter takes the shared UserRepository. The fragment also receives a fresh DateUtils.
   */
  private final class ProfileComponentImpl implements ProfileComponent {
    private Provider<ProfileView> viewProvider;

    private ProfilePresenter getProfilePresenter() {
      return new ProfilePresenter(viewProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(ProfileModule module) {
      this.viewProvider = DoubleCheck.provider(ProfileModule_ProvideViewFactory.create(module));
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectPresenter(instance, getProfilePresenter());
      ProfileFragment_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    private ProfileComponentImpl(ProfileModule module) {
      initialize(module);
    }
  }

  /**
   * The fragment receives four values directly. Only ScooterStore among them is shared with the
   * rest of the graph.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private Provider<AccountView> viewProvider;

    private AccountPresenter getAccountPresenter() {
      return new AccountPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterRepositoryProvider.get(), scooterServiceProvider.get());
    }

    private void initialize(AccountModule module) {
      this.viewProvider = DoubleCheck.provider(AccountModule_ProvideViewFactory.create(module));
    }

    /**
     * UserManager and InternetManager are new for this injection. ScooterStore is the graph-wide
     * instance.
     */
    private AccountFragment injectAccountFragment(AccountFragment instance) {
      AccountFragment_MembersInjector.injectPresenter(instance, getAccountPresenter());
      AccountFragment_MembersInjector.injectUserManager(instance, userManager());
      AccountFragment_MembersInjector.injectInternetManager(instance, internetManager());
      AccountFragment_MembersInjector.injectScooterStore(instance, scooterStoreProvider.get());
      return instance;
    }

    @Override
    public void inject(AccountFragment fragment) {
      injectAccountFragment(fragment);
    }

    private AccountComponentImpl(AccountModule module) {
      initialize(module);
    }
  }

  /**
   * The presenter and the activity each get their own DateUtils. The activity also takes the
   * shared NotificationRepository.
   */
  private final class FotaUpgradeComponentImpl implements FotaUpgradeComponent {
    private Provider<FotaUpgradeView> viewProvider;

    private FotaUpgradePresenter getFotaUpgradePresenter() {
      return new FotaUpgradePresenter(viewProvider.get(), ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
    }

    private void initialize(FotaUpgradeModule module) {
      this.viewProvider = DoubleCheck.provider(FotaUpgradeModule_ProvideViewFactory.create(module));
    }

    private FotaUpgradeActivity injectFotaUpgradeActivity(FotaUpgradeActivity instance) {
      FotaUpgradeActivity_MembersInjector.injectPresenter(instance, getFotaUpgradePresenter());
      FotaUpgradeActivity_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
      FotaUpgradeActivity_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(FotaUpgradeActivity activity) {
      injectFotaUpgradeActivity(activity);
    }

    private FotaUpgradeComponentImpl(FotaUpgradeModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes only the view.
   */
  private final class ScooterAlertComponentImpl implements ScooterAlertComponent {
    private Provider<ScooterAlertView> viewProvider;

    private ScooterAlertPresenter getScooterAlertPresenter() {
      return new ScooterAlertPresenter(viewProvider.get());
    }

    private void initialize(ScooterAlertModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterAlertModule_ProvideViewFactory.create(module));
    }

    private ScooterAlertActivity injectScooterAlertActivity(ScooterAlertActivity instance) {
      ScooterAlertActivity_MembersInjector.injectPresenter(instance, getScooterAlertPresenter());
      return instance;
    }

    @Override
    public void inject(ScooterAlertActivity activity) {
      injectScooterAlertActivity(activity);
    }

    private ScooterAlertComponentImpl(ScooterAlertModule module) {
      initialize(module);
    }
  }

  /**
   * View, listener and adapter are cached per subcomponent. The adapter captures the listener.
   */
  private final class ScooterFragmentComponentImpl implements ScooterFragmentComponent {
    private Provider<ScooterFragmentView> viewProvider;

    private Provider<ScooterListener> listenerProvider;

    private Provider<ScooterAdapter> adapterProvider;

    /**
     * Seven inputs. Per build, InternetManager and BluetoothManager are new. Repositories, context
     * and ScooterService are shared.
     */
    private ScooterFragmentPresenter getScooterFragmentPresenter() {
      return new ScooterFragmentPresenter(viewProvider.get(), userRepositoryProvider.get(), scooterRepositoryProvider.get(), contextProvider.get(),
          internetManager(), bluetoothManager(), scooterServiceProvider.get());
    }

    /**
     * The listener must be assigned before the adapter line, which captures listenerProvider.
     */
    private void initialize(ScooterFragmentModule module) {
      this.viewProvider = DoubleCheck.provider(ScooterFragmentModule_ProvideViewFactory.create(module));
      this.listenerProvider = DoubleCheck.provider(ScooterFragmentModule_ProvideListenerFactory.create(module));
      this.adapterProvider = DoubleCheck.provider(ScooterFragmentModule_ProvideAdapterFactory.create(module, listenerProvider));
    }

    private ScooterFragment injectScooterFragment(ScooterFragment instance) {
      ScooterFragment_MembersInjector.injectPresenter(instance, getScooterFragmentPresenter());
      ScooterFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
      ScooterFragment_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(ScooterFragment fragment) {
      injectScooterFragment(fragment);
    }

    private ScooterFragmentComponentImpl(ScooterFragmentModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes the shared UserRepository.
   */
  private final class PasswordResetComponentImpl implements PasswordResetComponent {
    private Provider<PasswordResetView> viewProvider;

    private PasswordResetPresenter getPasswordResetPresenter() {
      return new PasswordResetPresenter(viewProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(PasswordResetModule module) {
      this.viewProvider = DoubleCheck.provider(PasswordResetModule_ProvideViewFactory.create(module));
    }

    private PasswordResetFragment injectPasswordResetFragment(PasswordResetFragment instance) {
      PasswordResetFragment_MembersInjector.injectPresenter(instance, getPasswordResetPresenter());
      return instance;
    }

    @Override
    public void inject(PasswordResetFragment fragment) {
      injectPasswordResetFragment(fragment);
    }

    private PasswordResetComponentImpl(PasswordResetModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes the view and the shared ScooterService only.
   */
  private final class UserLoginComponentImpl implements UserLoginComponent {
    private Provider<UserLoginView> viewProvider;

    private UserLoginPresenter getUserLoginPresenter() {
      return new UserLoginPresenter(viewProvider.get(), scooterServiceProvider.get());
    }

    private void initialize(UserLoginModule module) {
      this.viewProvider = DoubleCheck.provider(UserLoginModule_ProvideViewFactory.create(module));
    }

    private UserLoginActivity injectUserLoginActivity(UserLoginActivity instance) {
      UserLoginActivity_MembersInjector.injectPresenter(instance, getUserLoginPresenter());
      return instance;
    }

    @Override
    public void inject(UserLoginActivity activity) {
      injectUserLoginActivity(activity);
    }

    private UserLoginComponentImpl(UserLoginModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes the shared UserRepository and a fresh InternetManager.
   */
  private final class LoginComponentImpl implements LoginComponent {
    private Provider<LoginView> viewProvider;

    private LoginPresenter getLoginPresenter() {
      return new LoginPresenter(viewProvider.get(), userRepositoryProvider.get(), internetManager());
    }

    private void initialize(LoginModule module) {
      this.viewProvider = DoubleCheck.provider(LoginModule_ProvideViewFactory.create(module));
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectPresenter(instance, getLoginPresenter());
      return instance;
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    private LoginComponentImpl(LoginModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter and fragment each receive their own DateUtils from the module.
   */
  private final class UserInformationComponentImpl implements UserInformationComponent {
    private Provider<UserInformationView> viewProvider;

    private UserInformationPresenter getUserInformationPresenter() {
      return new UserInformationPresenter(viewProvider.get(), userRepositoryProvider.get(), ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
    }

    private void initialize(UserInformationModule module) {
      this.viewProvider = DoubleCheck.provider(UserInformationModule_ProvideViewFactory.create(module));
    }

    private UserInformationFragment injectUserInformationFragment(UserInformationFragment instance) {
      UserInformationFragment_MembersInjector.injectPresenter(instance, getUserInformationPresenter());
      UserInformationFragment_MembersInjector.injectDateUtils(instance, ApplicationModule_ProvideDateUtilsFactory.provideDateUtils(applicationModule));
      return instance;
    }

    @Override
    public void inject(UserInformationFragment fragment) {
      injectUserInformationFragment(fragment);
    }

    private UserInformationComponentImpl(UserInformationModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes the shared UserRepository.
   */
  private final class SignUpComponentImpl implements SignUpComponent {
    private Provider<SignUpView> viewProvider;

    private SignUpPresenter getSignUpPresenter() {
      return new SignUpPresenter(viewProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(SignUpModule module) {
      this.viewProvider = DoubleCheck.provider(SignUpModule_ProvideViewFactory.create(module));
    }

    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      SignUpFragment_MembersInjector.injectPresenter(instance, getSignUpPresenter());
      return instance;
    }

    @Override
    public void inject(SignUpFragment fragment) {
      injectSignUpFragment(fragment);
    }

    private SignUpComponentImpl(SignUpModule module) {
      initialize(module);
    }
  }

  /**
   * The view type is WebViewScreen rather than a View-suffixed type. Presenter takes only that.
   */
  private final class WebViewComponentImpl implements WebViewComponent {
    private Provider<WebViewScreen> viewProvider;

    private WebViewPresenter getWebViewPresenter() {
      return new WebViewPresenter(viewProvider.get());
    }

    private void initialize(WebViewModule module) {
      this.viewProvider = DoubleCheck.provider(WebViewModule_ProvideViewFactory.create(module));
    }

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      WebViewActivity_MembersInjector.injectPresenter(instance, getWebViewPresenter());
      return instance;
    }

    @Override
    public void inject(WebViewActivity activity) {
      injectWebViewActivity(activity);
    }

    private WebViewComponentImpl(WebViewModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes only the view.
   */
  private final class SignUpActivityComponentImpl implements SignUpActivityComponent {
    private Provider<SignUpActivityView> viewProvider;

    private SignUpActivityPresenter getSignUpActivityPresenter() {
      return new SignUpActivityPresenter(viewProvider.get());
    }

    private void initialize(SignUpActivityModule module) {
      this.viewProvider = DoubleCheck.provider(SignUpActivityModule_ProvideViewFactory.create(module));
    }

    private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivity_MembersInjector.injectPresenter(instance, getSignUpActivityPresenter());
      return instance;
    }

    @Override
    public void inject(SignUpActivity activity) {
      injectSignUpActivity(activity);
    }

    private SignUpActivityComponentImpl(SignUpActivityModule module) {
      initialize(module);
    }
  }

  /**
   * Presenter takes the shared AuthenticationManager and UserRepository.
   */
  private final class SplashComponentImpl implements SplashComponent {
    private Provider<SplashView> viewProvider;

    private SplashPresenter getSplashPresenter() {
      return new SplashPresenter(viewProvider.get(), authenticationManagerProvider.get(), userRepositoryProvider.get());
    }

    private void initialize(SplashModule module) {
      this.viewProvider = DoubleCheck.provider(SplashModule_ProvideViewFactory.create(module));
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectPresenter(instance, getSplashPresenter());
      return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    private SplashComponentImpl(SplashModule module) {
      initialize(module);
    }
  }

  /**
   * The activity receives the same UserRepository and ScooterStore that the rest of the graph
   * uses, plus a fresh UserManager.
   */
  private final class DashboardComponentImpl implements DashboardComponent {
    private Provider<DashboardView> viewProvider;

    private DashboardPresenter getDashboardPresenter() {
      return new DashboardPresenter(viewProvider.get(), userRepositoryProvider.get(),
          ApplicationModule_ProvideAppInfoFactory.provideAppInfo(applicationModule), scooterServiceProvider.get());
    }

    private void initialize(DashboardModule module) {
      this.viewProvider = DoubleCheck.provider(DashboardModule_ProvideViewFactory.create(module));
    }

    /**
     * UserRepository reaches the activity twice: once inside the presenter and once directly. Both
     * are the same instance.
     */
    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
      DashboardActivity_MembersInjector.injectPresenter(instance, getDashboardPresenter());
      DashboardActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
      DashboardActivity_MembersInjector.injectUserManager(instance, userManager());
      DashboardActivity_MembersInjector.injectScooterStore(instance, scooterStoreProvider.get());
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
   * Collects the three modules. Only applicationModule is mandatory, and the other two fall back
   * to fresh defaults in build().
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private DomainModule domainModule;

    private DataModule dataModule;

    private Builder() {
    }

    /**
     * A null module throws NullPointerException here rather than failing later in build().
     */
    public Builder applicationModule(ApplicationModule applicationModuleParam) {
      this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }

    /**
     * Each call makes a new, independent graph. Two builds give two sets of singletons even when
     * they share the same module objects.
     */
    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationModule() was never called.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Without an explicit domain module, a new default DomainModule is used.
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      // Without an explicit data module, a new default DataModule is used.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerApplicationComponent(applicationModule, domainModule, dataModule);
    }

    /**
     * Rejects null. Setting it replaces any earlier module, and build() then skips the default.
     */
    public Builder domainModule(DomainModule domainModuleParam) {
      this.domainModule = Preconditions.checkNotNull(domainModuleParam);
      return this;
    }

    /**
     * Rejects null. Setting it replaces any earlier module, and build() then skips the default.
     */
    public Builder dataModule(DataModule dataModuleParam) {
      this.dataModule = Preconditions.checkNotNull(dataModuleParam);
      return this;
    }
  }
}
