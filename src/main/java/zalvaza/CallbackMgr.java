/*
 * A single shared instance turns each ad event into a script call; callGame reads
 * AppActivity.appActivity, so events only work once that activity's onCreate has stored it.
 */
package zalvaza;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands ad events to the game's script, on the engine's GL thread.
 */
public class CallbackMgr {
    private static final CallbackMgr instance = new CallbackMgr();

    public static CallbackMgr getInstance() {
        return instance;
    }

    public void InterstitialShowCallBack() {
        callGame("CallbackMgr.InterstitialShowCallBack()");
    }

    public void InterstitialCloseCallBack() {
        callGame("CallbackMgr.InterstitialCloseCallBack()");
    }

    private void callGame(final String script) {
        // The script is queued for the GL thread instead of run here, so it may execute after this
        // method has returned.
        AppActivity.appActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
