/*
 * Wraps one AppLovin MAX interstitial for the game activity: it loads on construction, reloads
 * after each hide or display failure, and retries failed loads with growing delays. Showing passes
 * through gates in order: per-event counting in ShowInterstitialByGameTime, then a cooldown since
 * the last close in ShowInterstitialByCd, then the no-ad switches and the readiness check in
 * ShowInterstitial. Display and close are reported to CallbackMgr. A launch counter kept in
 * SharedPreferences decides whether the first-launch pacing rule applies.
 */
package zalvaza.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

public class InterstitialAd implements MaxAdListener {
    private MaxInterstitialAd maxInterstitialAd;

    private int retryTime;

    /**
     * Counts every ShowInterstitialByGameTime call, including calls later blocked by the no-ad
     * switches.
     */
    private int eventNums = 0;
    /**
     * Set at construction, so the cooldown also blocks ads during the first chaping_time seconds
     * after init.
     */
    private long lastShowTime = 0;
    /**
     * Launch count read before this launch's increment, so zero means this is the first launch.
     */
    private int openAppTimes = 0;

    /**
     * Construction dereferences AppActivity.appActivity, so that activity must already be set.
     */
    public InterstitialAd(){InitInterstitial();};
    public void InitInterstitial() {
        lastShowTime = System.currentTimeMillis();
        //插屏广告
        maxInterstitialAd = new MaxInterstitialAd(GlobalParam.interstitialAdId, AppActivity.appActivity);
        maxInterstitialAd.setListener(this);
        maxInterstitialAd.loadAd();


        SharedPreferences preferences = AppActivity.appActivity.getSharedPreferences("com.solvetec.zgnsc.food", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The old value is kept in the field and the incremented value is stored, so the next
        // launch reads a count one higher.
        openAppTimes = preferences.getInt("openAppTimes",0);
        Log.d(GlobalParam.LOG, "+openAppTimes"+openAppTimes);
        editor.putInt("openAppTimes",openAppTimes+1);
        editor.commit();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d(GlobalParam.LOG,"max插屏加载成功");

        // Resets the backoff so the next failure waits 2 seconds again.
        retryTime=0;

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d(GlobalParam.LOG,"max插屏展示成功");
        //统计插屏展示
        FirebaseAnalytics.getInstance(AppActivity.appActivity).logEvent("插屏展示成功",null);

        //回调
        CallbackMgr.getInstance().InterstitialShowCallBack();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d(GlobalParam.LOG,"max插屏隐藏");
        // The cooldown is measured from when the ad closes, not from when it was shown.
        lastShowTime =  System.currentTimeMillis();

        //回调
        CallbackMgr.getInstance().InterstitialCloseCallBack();
        //重新尝试加载
        maxInterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d(GlobalParam.LOG,"max插屏点击");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d(GlobalParam.LOG, "max插屏加载失败: adUnitId = " + adUnitId);
        Log.d(GlobalParam.LOG, "max插屏失败code:" + error.toString());
        Log.d(GlobalParam.LOG, "max插屏失败msg:" + error.getCode());
        Log.d(GlobalParam.LOG, "max插屏失败info:" + error.getAdLoadFailureInfo());

        //尝试重新请求，延迟按指数增长，最多64秒
        retryTime++;
        // retryTime 1 gives 2 s, 3 gives 8 s, and 6 or more stays at 2^6 = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow( 2, Math.min( 6, retryTime ) ) );

        // A Handler built without a Looper binds to the calling thread's Looper, so the retry runs
        // on the thread that delivered this callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Log.d(GlobalParam.LOG,"max插屏重新加载");
                maxInterstitialAd.loadAd();
            }
        }, delayMillis);



    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d(GlobalParam.LOG,"max插屏展示失败:"+error.getCode()+","+error.getMessage());
        Log.d(GlobalParam.LOG,"getWaterFull:"+error.getWaterfall());

        //当前插屏有问题，尝试重新加载插屏
        maxInterstitialAd.loadAd();
        //回调游戏插屏广告播放完成
        CallbackMgr.getInstance().InterstitialCloseCallBack();

    }


    public void ShowInterstitial() {
        if (GlobalParam.no_ad||GlobalParam.no_chaping) {
            Log.d(GlobalParam.LOG, "免插屏模式");
            return;
        }
        // When the ad is not ready, the request is dropped and no load starts here; the reload and
        // retry paths keep the ad loading.
        if (maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
        } else {
            Log.d(GlobalParam.LOG, "插屏未加载");
        }
    }

    public void ShowInterstitialByCd() {
        if (GlobalParam.no_chaping||GlobalParam.no_ad) {
            Log.d(GlobalParam.LOG,"免除插屏模式！");
            return;
        }

        if((System.currentTimeMillis() - lastShowTime) < GlobalParam.chaping_time *1000){
            Log.d(GlobalParam.LOG, "距离上次插屏间隔不足"+GlobalParam.chaping_time+"s，不展示插屏");
        }else{
            Log.d(GlobalParam.LOG, "ShowInterstitialByCd");
            ShowInterstitial();
        }
    }

    public void ShowInterstitialByGameTime() {
        eventNums++;
        Log.d(GlobalParam.LOG, "插屏事件数："+eventNums);
        if (GlobalParam.no_chaping||GlobalParam.no_ad) {
            Log.d(GlobalParam.LOG,"免除插屏模式！");
            return;
        }

        if (openAppTimes == 0) {
            //首次打开，前chaping_game_start次触发事件不弹出插屏
            // With chaping_game_start 2 and chaping_game 3, eligible events are 5, 8, 11 and so
            // on.
            if (eventNums <=  GlobalParam.chaping_game_start) {
                Log.d(GlobalParam.LOG,"首次打开，前"+GlobalParam.chaping_game_start+"次触发事件不弹出插屏");
            } else {
                int eventsAfterStart = (eventNums - GlobalParam.chaping_game_start);
                // The zero check keeps the modulo from dividing by zero; with chaping_game 0 no
                // interstitial is shown on a first launch.
                if(GlobalParam.chaping_game == 0 || eventsAfterStart == 0 || eventsAfterStart % GlobalParam.chaping_game != 0 ) {
                    Log.d(GlobalParam.LOG, "首次打开,不满足每" + GlobalParam.chaping_game + "次事件弹插屏");
                } else {
                    Log.d(GlobalParam.LOG, "首次打开,满足每" + GlobalParam.chaping_game + "次事件弹插屏");
                    ShowInterstitialByCd();
                }
            }
        } else {
            // On later launches counting starts at the first event: with chaping_game 3, events 3,
            // 6, 9 qualify, still subject to the cooldown.
            if(GlobalParam.chaping_game == 0 || eventNums % GlobalParam.chaping_game != 0 ) {
                Log.d(GlobalParam.LOG, "不满足每"+GlobalParam.chaping_game+"次事件弹插屏");
            } else {
                Log.d(GlobalParam.LOG, "满足每"+GlobalParam.chaping_game+"次事件弹插屏");
                ShowInterstitialByCd();
            }
        }
    }
}
