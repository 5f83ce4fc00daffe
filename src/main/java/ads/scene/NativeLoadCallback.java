/*
 * Tells the caller whether a native ad preload succeeded or failed with an SDK error.
 */
package ads.scene;

import com.anythink.core.api.AdError;

/**
 * 原生广告预加载监听
 */
public interface NativeLoadCallback {

    void onAdLoaded();

    void onAdLoadFailed(AdError adError);
}
