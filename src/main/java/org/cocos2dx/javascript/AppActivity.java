/*
 * Runs the game's activity: it stores itself in a static field for code that needs the running
 * activity, initialises the SDK helper, then creates the interstitial ad.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.zenbevio.rk.SdkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

import zalvaza.ad.InterstitialAd;

public class AppActivity extends Cocos2dxActivity {
    public static AppActivity appActivity;

    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        SdkHelper.init(getApplication());
        interstitialAd = new InterstitialAd();
    }
}
