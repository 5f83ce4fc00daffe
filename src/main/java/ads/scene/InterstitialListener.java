/*
 * Tells the caller whether an interstitial preload succeeded or failed with an SDK error.
 */
package ads.scene;

import com.anythink.core.api.AdError;

/**
 * 插屏广告预加载监听
 */
public interface InterstitialListener {

    void onAdLoaded();

    void onAdLoadFailed(AdError adError);
}
