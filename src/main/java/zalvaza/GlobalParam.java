/*
 * Process-wide mutable static settings: ad on/off switches, interstitial pacing values, the log
 * tag, service endpoints and ad unit identifiers.
 */
package zalvaza;

public class GlobalParam{
    /**
     * When no_ad or no_chaping is true, every InterstitialAd show path returns before any ad is
     * requested.
     */
    public static boolean no_ad = false;
    public static boolean no_chaping = false;
    public static boolean no_video = false;
    public static boolean no_banner = false;

    public static String tenjinKey = "YOUR_TENJIN_KEY";
    /**
     * game_time is an int.
     */
    public static int ditu_clock = 1;
    public static int game_time = 120;

    public static boolean jiashi_free = false;
    public static boolean tishi_free = false;

    //Chaping
    public static int chaping_game = 1;
    /**
     * Cooldown in seconds between an interstitial closing and the next one; ShowInterstitialByCd
     * multiplies it by 1000, so 60 means 60000 ms.
     */
    public static int chaping_time = 60;
    /**
     * Number of events skipped before any interstitial on a first launch, which is when the stored
     * launch count is zero.
     */
    public static int chaping_game_start = 2;
    public static boolean breakNetShowed = false;
    public static boolean networkCheckSwitch = true;



    public static String LOG = "tiaoyou_apk";

    public static String loginApi = "https://pay.example/login";
    public static String purchaseApi = "https://pay.example/productValidate";
    public static String clientid = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    public static String identid = "YOUR_IDENT_ID";//标签

    /**
     * Ad unit passed to the MaxInterstitialAd that InterstitialAd builds at construction.
     */
    public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";//插屏广告

    public static String  bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
    public static String  RewardedVideoAdId = "YOUR_REWARDED_AD_UNIT_ID";
    public static String  SplashAdId = "";
}
