/*
 * Passes interstitial show, click and close events to the screen, each with the SDK's ad info.
 */
package ads.scene;

import com.anythink.core.api.ATAdInfo;

/**
 * 插屏广告展示回调
 */
public interface InterstitialShowCallback {

    void onAdShow(ATAdInfo atAdInfo);

    void onAdClicked(ATAdInfo atAdInfo);

    void onAdClosed(ATAdInfo atAdInfo);
}
