package config;

/**
 * The app's configuration, filled from the remote config by SplashActivity and read by the ad
 * code, HomeFragment and BrowserFragment.
 */
public class AppConfig {

    // Ad rotation on the home screen.
    public static boolean rotateNetworks;
    public static int rotationIndex;
    public static int firstNetworkSlot = 0;
    public static int secondNetworkSlot = 1;
    public static int thirdNetworkSlot = 2;
    public static int fourthNetworkSlot = 3;
    public static boolean directAdEnabled;
    public static boolean firstNetworkEnabled = true;
    public static boolean secondNetworkEnabled = true;
    public static boolean thirdNetworkEnabled = true;
    public static boolean fourthNetworkEnabled = true;

    // SDK start state.
    public static boolean appodealStarted;
    public static boolean ironSourceStarted;
    public static boolean appLovinStarted;

    // Remote configuration, booleans.
    public static boolean blockAdmob;
    public static boolean blockIronSource;
    public static boolean blockAppodeal;
    public static boolean blockAppLovin;
    public static boolean admobInitFullscreenAds;
    public static boolean admobFullscreenAds;
    public static boolean admobBannerAds;
    public static boolean ironSourceFullscreenAds;
    public static boolean ironSourceBannerAds;
    public static boolean ironSourceInitFullscreenAds;
    public static boolean initIronSource;
    public static boolean appodealFullscreenAds;
    public static boolean appodealBannerAds;
    public static boolean appodealInitFullscreenAds;
    public static boolean initAppodeal;
    public static boolean appLovinFullscreenAds;
    public static boolean appLovinBannerAds;
    public static boolean appLovinInitFullscreenAds;
    public static boolean initAppLovin;
    public static boolean adsAlternatedByHours;
    public static boolean initAdsAlternatedByHours;
    public static boolean alternatedAds;
    public static boolean versionApproval;
    public static boolean companyStartAlternation;
    public static boolean admobRewardedInterstitialAds;
    public static boolean blockInitAdmob;
    public static boolean blockInitIronSource;
    public static boolean blockInitAppodeal;
    public static boolean blockInitAppLovin;
    public static boolean blockBannerAdmob;
    public static boolean blockBannerIronSource;
    public static boolean blockBannerAppodeal;
    public static boolean blockBannerAppLovin;
    public static boolean blockFullAdmob;
    public static boolean blockFullIronSource;
    public static boolean blockFullAppodeal;
    public static boolean blockFullAppLovin;

    // Remote configuration, numbers.
    public static int adsAlternationHours;
    public static int interstitialCount;
    public static int admobCountOrder;
    public static int ironSourceCountOrder;
    public static int appodealCountOrder;
    public static int appLovinCountOrder;
    public static int startCompany;
    public static int currentCompany;
    public static int secondInitAdsDelayMillis;

    // Remote configuration, strings (extension lists are comma separated, with dots).
    public static String productionVersion;
    public static String admobCompanyStartAlternation;
    public static String ironSourceCompanyStartAlternation;
    public static String appodealCompanyStartAlternation;
    public static String appLovinCompanyStartAlternation;
    public static String downloadExtensions;
    public static String audioExtensions;
    public static String documentExtensions;
    public static String imageExtensions;
    public static String videoExtensions;
    public static String zipExtensions;
}
