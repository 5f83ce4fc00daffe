/*
 * Handles native impression and click events. Each clears the loaded flag in NativeAdHelper, then
 * queues a NativeShowTask or NativeClickTask on NativeAdHelper's executor. The task receives this
 * listener, which carries the scene, context, ad type and screen callback, along with the ad info.
 * If the executor is null the task is dropped, but the flag is still cleared.
 */
package ads.scene;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

/**
 * 原生广告事件监听，展示和点击的上报在线程池中执行
 */
public class NativeEventListener implements ATNativeEventListener {

    /**
     * Public final, so a task handed this listener reads its scene, context, type and callback
     * straight from these fields.
     */
    public final int sceneId;
    public final Context context;
    public final String adType;
    public final NativeShowCallback callback;

    public NativeEventListener(final int sceneId, final Context context, final String adType, final NativeShowCallback callback) {
        this.sceneId = sceneId;
        this.context = context;
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
        // A shown ad is spent, so the next loadAd requests a new one.
        NativeAdHelper.setLoaded(false);
        if (NativeAdHelper.getExecutor() != null) {
            NativeAdHelper.getExecutor().execute(new NativeShowTask(this, atAdInfo));
        }
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
        // A click clears the flag the same way an impression does, so an ad clicked without an
        // impression still counts as spent.
        NativeAdHelper.setLoaded(false);
        if (NativeAdHelper.getExecutor() != null) {
            NativeAdHelper.getExecutor().execute(new NativeClickTask(this, atAdInfo));
        }
    }
}
