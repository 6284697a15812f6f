/*
 * Launches AppActivity under Robolectric and checks the interstitial ad only through what gets
 * logged: the ad's messages under GlobalParam.LOG, analytics events, and scripts handed to the
 * game. Posted loads and retry timers run only when idle moves the main looper's clock, so time is
 * advanced by hand. Each launch replaces the static activity, and shared settings are reset before
 * every test.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.MaxError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import zalvaza.GlobalParam;
import zalvaza.ad.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The bridge logs every script it gets, so tests compare its log against these two calls.
     */
    private static final String SHOW = "CallbackMgr.InterstitialShowCallBack()";
    private static final String CLOSE = "CallbackMgr.InterstitialCloseCallBack()";

    /**
     * GlobalParam fields are static, so a value changed by one test would otherwise carry into the
     * next.
     */
    @Before
    public void resetSettings() {
        GlobalParam.no_ad = false;
        GlobalParam.no_chaping = false;
        GlobalParam.chaping_game = 1;
        GlobalParam.chaping_time = 60;
        GlobalParam.chaping_game_start = 2;
    }

    private static InterstitialAd launch() {
        // Each call makes a new activity and a fresh ad; the test start shows that the logged
        // open-app count carries over from one launch to the next.
        return Robolectric.buildActivity(AppActivity.class).setup().get().interstitialAd;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * ShadowLog keeps every message of the current test, so this is a running total and callers
     * compare against an earlier value.
     */
    private static int count(String message) {
        return (int) logs(GlobalParam.LOG).stream().filter(message::equals).count();
    }

    private static int shows() {
        return count("max插屏展示成功");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The clock moves first, so timers due within the wait count; the result is a total, not the
     * number just added.
     */
    private static int reloadsAfter(long millis) {
        idle(millis);
        return count("max插屏重新加载");
    }

    /** Sends the ad this many game events and returns which of them, counting from 1, showed an ad. */
    private static List<Integer> showingEvents(InterstitialAd ad, int events) {
        List<Integer> showing = new ArrayList<>();
        for (int event = 1; event <= events; event++) {
            // A show on a ready ad is logged at once; idle(0) then completes the posted reload so
            // the next event can find an ad.
            int before = shows();
            ad.ShowInterstitialByGameTime();
            idle(0);
            if (shows() > before) {
                showing.add(event);
            }
        }
        return showing;
    }

    @Test
    public void start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // setup already ran the load posted in onCreate: the success count is 1 straight after it.
        assertSame(controller.get(), AppActivity.appActivity);
        assertEquals(1, count("max插屏加载成功"));
        assertEquals(1, count("+openAppTimes0"));
        launch();
        assertEquals(1, count("+openAppTimes1"));
    }

    @Test
    public void showInterstitialShowsReadyAdUnlessSuppressed() {
        InterstitialAd ad = launch();
        // Either flag blocks an explicit request, and neither blocked call logs a show.
        GlobalParam.no_ad = true;
        ad.ShowInterstitial();
        GlobalParam.no_ad = false;
        GlobalParam.no_chaping = true;
        ad.ShowInterstitial();
        assertEquals(0, shows());
        GlobalParam.no_chaping = false;
        ad.ShowInterstitial();
        assertEquals(1, shows());
        // the next ad has not loaded yet: this request is dropped
        ad.ShowInterstitial();
        idle(0);
        assertEquals(1, shows());
    }

    @Test
    public void showInterstitialByCdWaitsChapingTimeAfterLaunchAndClose() {
        InterstitialAd ad = launch();
        // The wait counts from launch: 59 s is too early, 60 s (chaping_time) shows. Closing that
        // ad restarts the wait, so 59 s later it blocks again.
        idle(59_000);
        ad.ShowInterstitialByCd();
        assertEquals(0, shows());
        idle(1_000);
        ad.ShowInterstitialByCd();
        assertEquals(1, shows());
        idle(59_000);
        ad.ShowInterstitialByCd();
        assertEquals(1, shows());
    }

    @Test
    public void showInterstitialByGameTimeFollowsEventCadence() {
        // Tracing it: chaping_game_start 2 plus cadence 3 gives event 5, then every third event
        // gives 8.
        GlobalParam.chaping_game = 3;
        GlobalParam.chaping_time = 0;
        assertEquals(asList(5, 8), showingEvents(launch(), 8));

        InterstitialAd later = launch();
        GlobalParam.no_chaping = true;
        assertEquals(asList(), showingEvents(later, 2));
        GlobalParam.no_chaping = false;
        // the suppressed events counted: the 3rd and 6th events of this launch show
        assertEquals(asList(1, 4), showingEvents(later, 4));

        // A cadence of 0 stops event-driven shows. Then, with the 60 s cooldown back, the clock
        // has not moved since the last show, so the next event is blocked too.
        GlobalParam.chaping_game = 0;
        assertEquals(asList(), showingEvents(later, 6));
        GlobalParam.chaping_game = 1;
        GlobalParam.chaping_time = 60;
        assertEquals(asList(), showingEvents(later, 1));
    }

    @Test
    public void shownAdCallsTheGameAndLoadsTheNext() {
        // Display and hide are reported together, so analytics and both scripts are logged before
        // the call returns. The next load is posted and finishes only at idle(0).
        launch().ShowInterstitial();
        assertEquals(asList("插屏展示成功"), logs("FirebaseAnalytics"));
        assertEquals(asList(SHOW, CLOSE), logs("Cocos2dxJavascriptJavaBridge"));
        idle(0);
        assertEquals(2, count("max插屏加载成功"));
    }

    @Test
    public void displayFailureClosesInTheGameAndReloads() {
        // A display failure sends only the close script, never the show script, and still loads a
        // fresh ad.
        launch().onAdDisplayFailed(null, new MaxError(-23, "display failed"));
        assertEquals(asList(CLOSE), logs("Cocos2dxJavascriptJavaBridge"));
        idle(0);
        assertEquals(2, count("max插屏加载成功"));
    }

    @Test
    public void loadFailureRetriesAfterDoublingDelays() {
        InterstitialAd ad = launch();
        // All seven retry timers start at time 0, so each check reads an absolute time: nothing at
        // 1.999 s, the first at 2 s, the second at 4 s.
        for (int failure = 1; failure <= 7; failure++) {
            ad.onAdLoadFailed(GlobalParam.interstitialAdId, new MaxError(204, "no fill"));
        }
        assertEquals(0, reloadsAfter(1_999));
        assertEquals(1, reloadsAfter(1));
        assertEquals(1, reloadsAfter(1_999));
        assertEquals(2, reloadsAfter(1));
        // 8, 16, 32, then 64 s for the 6th and 7th failures
        assertEquals(5, reloadsAfter(59_999));
        assertEquals(7, reloadsAfter(1));

        // those reloads succeeded, so the next failure waits 2 s again
        ad.onAdLoadFailed(GlobalParam.interstitialAdId, new MaxError(204, "no fill"));
        // After the reset, the eighth reload fires exactly 2 s after this failure.
        assertEquals(8, reloadsAfter(2_000));
    }
}
