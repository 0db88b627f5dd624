/*
 * Collects layout view ids into one holder class, each constant copying the R.id field of the same
 * name, so screens and adapters can refer to ids through one place.
 */
package app;

import eco.silence.my.R;

/**
 * The view ids the screens and adapters look up with findViewById, each equal to its R.id.
 */
public final class ViewIds {
    /**
     * The fields are sorted by name; placing a new id in order keeps the list easy to scan.
     */
    public static final int bannerViewContainer = R.id.bannerViewContainer;
    public static final int bannerViewDesTextView = R.id.bannerViewDesTextView;
    public static final int bannerViewTitleTextView = R.id.bannerViewTitleTextView;
    public static final int batteryBindErrorButton = R.id.batteryBindErrorButton;
    public static final int batteryBindErrorDescriptionTextView = R.id.batteryBindErrorDescriptionTextView;
    public static final int batteryBindErrorDismissTextView = R.id.batteryBindErrorDismissTextView;
    public static final int batteryBindIntroButton = R.id.batteryBindIntroButton;
    public static final int batteryBindIntroDismissTextView = R.id.batteryBindIntroDismissTextView;
    public static final int batteryBindSuccessButton = R.id.batteryBindSuccessButton;
    public static final int batteryNotDetected = R.id.batteryNotDetected;
    public static final int btDeviceTitleTextView = R.id.btDeviceTitleTextView;
    /**
     * Each constant's name matches its resource id name exactly, including this snake_case one, so
     * a renamed id must be renamed on both sides.
     */
    public static final int btn_change_qr = R.id.btn_change_qr;
    public static final int charging = R.id.charging;
    public static final int checkEmailButton = R.id.checkEmailButton;
    public static final int closeButton = R.id.closeButton;
    public static final int closeText = R.id.closeText;
    public static final int detailsView = R.id.detailsView;
    public static final int emailVerificationButton = R.id.emailVerificationButton;
    public static final int emailVerificationResendTextView = R.id.emailVerificationResendTextView;
    public static final int emailVerificationSubtitleTextView = R.id.emailVerificationSubtitleTextView;
    public static final int faqSectionListRecyclerView = R.id.faqSectionListRecyclerView;
    public static final int invalidQrCloseText = R.id.invalidQrCloseText;
    public static final int itemFaqSectionDescription = R.id.itemFaqSectionDescription;
    public static final int itemFaqSectionName = R.id.itemFaqSectionName;
    public static final int itemScooterBatteryAnimation = R.id.itemScooterBatteryAnimation;
    public static final int itemScooterColor = R.id.itemScooterColor;
    public static final int itemScooterListExpiredDate = R.id.itemScooterListExpiredDate;
    public static final int itemScooterListImage = R.id.itemScooterListImage;
    public static final int itemScooterListName = R.id.itemScooterListName;
    public static final int itemScooterListUpdatedDate = R.id.itemScooterListUpdatedDate;
    public static final int itemScooterShared = R.id.itemScooterShared;
    public static final int jalriVanManualButton = R.id.jalriVanManualButton;
    public static final int jalriVanManualEditText = R.id.jalriVanManualEditText;
    public static final int mapPointTextView = R.id.mapPointTextView;
    public static final int noInternetCloseText = R.id.noInternetCloseText;
    public static final int noInternetTryAgainButton = R.id.noInternetTryAgainButton;
    public static final int openButton = R.id.openButton;
    public static final int permissionsButton = R.id.permissionsButton;
    public static final int permissionsCloseText = R.id.permissionsCloseText;
    public static final int powerButtonAnimation = R.id.powerButtonAnimation;
    public static final int powerButtonLottieAnimationView = R.id.powerButtonLottieAnimationView;
    public static final int progressAnimation = R.id.progressAnimation;
    public static final int scanQrButton = R.id.scanQrButton;
    public static final int scooterAddLayout = R.id.scooterAddLayout;
    public static final int scooterAlertBanner = R.id.scooterAlertBanner;
    public static final int scooterBatteryValueTextView = R.id.scooterBatteryValueTextView;
    public static final int scooterCaseLayout = R.id.scooterCaseLayout;
    public static final int scooterCommandNameTextView = R.id.scooterCommandNameTextView;
    public static final int scooterCommandRemoveView = R.id.scooterCommandRemoveView;
    public static final int scooterDetailLayout = R.id.scooterDetailLayout;
    public static final int scooterDistanceValueTextView = R.id.scooterDistanceValueTextView;
    public static final int scooterEmptyLayout = R.id.scooterEmptyLayout;
    public static final int scooterFooter = R.id.scooterFooter;
    public static final int scooterLoadingAnimation = R.id.scooterLoadingAnimation;
    public static final int scooterLocationButton = R.id.scooterLocationButton;
    public static final int scooterLocationIcon = R.id.scooterLocationIcon;
    public static final int scooterNameTextView = R.id.scooterNameTextView;
    public static final int scooterOpenLayout = R.id.scooterOpenLayout;
    public static final int scooterRecyclerView = R.id.scooterRecyclerView;
    public static final int scooterTempAlertBanner = R.id.scooterTempAlertBanner;
    public static final int scooterTopCaseAnimationLoader = R.id.scooterTopCaseAnimationLoader;
    public static final int scooterTopCaseImage = R.id.scooterTopCaseImage;
    public static final int scooterTopCaseLayout = R.id.scooterTopCaseLayout;
    public static final int scooterTopCaseMultipleContainer = R.id.scooterTopCaseMultipleContainer;
    public static final int scooterTopCaseSeatAnimationLoader = R.id.scooterTopCaseSeatAnimationLoader;
    public static final int scooterTopCaseTrunkAnimationLoader = R.id.scooterTopCaseTrunkAnimationLoader;
    public static final int scooterTopCaseTrunkImage = R.id.scooterTopCaseTrunkImage;
    public static final int scooterUpdateInfoTextView = R.id.scooterUpdateInfoTextView;
    public static final int settingsBleSetting = R.id.settingsBleSetting;
    public static final int settingsBleSwitch = R.id.settingsBleSwitch;
    public static final int settingsSecurityTitleTextView = R.id.settingsSecurityTitleTextView;
    public static final int settingsShakeForPowerControlSwitch = R.id.settingsShakeForPowerControlSwitch;
    public static final int settingsSmartLoginSetting = R.id.settingsSmartLoginSetting;
    public static final int settingsSmartLoginSwitch = R.id.settingsSmartLoginSwitch;
    public static final int tripGraphBaseBar = R.id.tripGraphBaseBar;
    public static final int tripGraphBatteryNegativeBar = R.id.tripGraphBatteryNegativeBar;
    public static final int tripGraphBatteryPositiveBar = R.id.tripGraphBatteryPositiveBar;
    public static final int tripGraphBatteryValueTextView = R.id.tripGraphBatteryValueTextView;
    public static final int tripGraphContainer = R.id.tripGraphContainer;
    public static final int tripGraphRequiredChargeErrorBar = R.id.tripGraphRequiredChargeErrorBar;
    public static final int tripGraphRequiredChargeSuccessBar = R.id.tripGraphRequiredChargeSuccessBar;
    public static final int tripGraphTripHintTextView = R.id.tripGraphTripHintTextView;
    public static final int tripGraphTripLineView = R.id.tripGraphTripLineView;
    public static final int tryAgainButton = R.id.tryAgainButton;
    public static final int userFormEmailEditText = R.id.userFormEmailEditText;
    public static final int userFormLastnameEditText = R.id.userFormLastnameEditText;
    public static final int userFormNameEditText = R.id.userFormNameEditText;
    public static final int userFormNextButton = R.id.userFormNextButton;
    public static final int userFormPasswordEditText = R.id.userFormPasswordEditText;
    public static final int userFormTosTextView = R.id.userFormTosTextView;

    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private ViewIds() {
    }
}
