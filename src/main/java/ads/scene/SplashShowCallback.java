/*
 * Passes splash show, click and close events to the screen, each with the SDK's ad info.
 */
package ads.scene;

import com.anythink.core.api.ATAdInfo;

/**
 * 开屏广告展示回调
 */
public interface SplashShowCallback {

    void onAdShow(ATAdInfo atAdInfo);

    void onAdClicked(ATAdInfo atAdInfo);

    void onAdClosed(ATAdInfo atAdInfo);
}
