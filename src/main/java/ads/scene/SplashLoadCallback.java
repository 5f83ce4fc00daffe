/*
 * Tells the caller whether a splash preload succeeded or failed with an SDK error.
 */
package ads.scene;

import com.anythink.core.api.AdError;

/**
 * 开屏广告预加载监听
 */
public interface SplashLoadCallback {

    void onAdLoaded();

    void onAdLoadFailed(AdError adError);
}
