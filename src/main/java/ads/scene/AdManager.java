package ads.scene;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * 广告管理类
 */
public class AdManager {

    /**
     * Labels passed to the helpers as adType, which the helpers forward to their event reports.
     */
    public static final String SPLASH_TYPE = "Splash";
    public static final String SPLASH_LOCK_TYPE = "SplashLock";
    public static final String NATIVE_TYPE = "Native";
    public static final String NATIVE_LOCK_TYPE = "NativeLock";
    public static final String INTERSTITIAL_TYPE = "Interstitial";
    public static final String INTERSTITIAL_IMG_TYPE = "InterstitialImg";


    /**
     * 检测广告是否加载完成
     *
     * @param key 开屏为 "kp"，图文插屏为 "img"，原生为 "xxl"，视频插屏为 "video"
     */

    public static boolean isAdLoaded(String key) {
        // Switching on a String throws NullPointerException for a null key, and any key other than
        // these four returns false. Loaded means a successful load in the last 30 minutes that has
        // not been cleared since.
        switch (key) {
            case "kp":
                return SplashAdHelper.isCacheValid();
            case "xxl":
                return NativeAdHelper.isCacheValid();
            case "video":
                return VideoInterstitialAd.isCacheValid();
            case "img":
                return ImageInterstitialAd.isCacheValid();
        }
        return false;
    }

    /**
     * 检测广告是否正在加载
     *
     * @param key 开屏为 "kp"，图文插屏为 "img"，原生为 "xxl"，视频插屏为 "video"
     */

    public static boolean isAdLoading(String key) {
        // This uses the same keys and null rule as isAdLoaded. It is true only while the SDK
        // reports a request in flight, and false before the first load.
        switch (key) {
            case "kp":
                return SplashAdHelper.isLoading();
            case "xxl":
                return NativeAdHelper.isLoading();
            case "video":
                return VideoInterstitialAd.isLoading();
            case "img":
                return ImageInterstitialAd.isLoading();
        }
        return false;
    }

    /**
     * 预载视频插屏
     *
     * @param activity activity
     * @param sceneId  场景id
     * @param listener 预加载监听
     */

    public static void loadVideoInterstitial(final Activity activity, final int sceneId, final InterstitialListener listener) {
        // 视频插屏广告加载
        VideoInterstitialAd.loadAd(activity, sceneId, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID", AdManager.INTERSTITIAL_TYPE, listener);
    }

    /**
     * 预载图文插屏
     *
     * @param activity activity
     * @param sceneId  场景id
     * @param listener 预加载监听
     */

    public static void loadImageInterstitial(final Activity activity, final int sceneId, final InterstitialListener listener) {
        // adType here is INTERSTITIAL_IMG_TYPE, so image interstitial reports can be told apart
        // from the video ones.
        ImageInterstitialAd.loadAd(activity, sceneId, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID", AdManager.INTERSTITIAL_IMG_TYPE, listener);
    }

    /**
     * 预加载原生广告
     *
     * @param context  context
     * @param sceneId  场景id
     * @param listener 预加载监听
     */

    public static void loadNativeAd(final Context context, final int sceneId, final NativeLoadCallback listener) {
        // Like every load here, this is a no-op while the cache is still valid, and in that case
        // listener is never called.
        NativeAdHelper.loadAd(context, sceneId, "YOUR_NATIVE_PLACEMENT_ID", AdManager.NATIVE_TYPE, listener);
    }

    /**
     * 预加载开屏广告
     *
     * @param context  context
     * @param sceneId  场景id
     * @param listener 开屏广告预加载监听
     */

    public static void loadSplashAd(final Context context, final int sceneId, final SplashLoadCallback listener) {
        SplashAdHelper.loadAd(context, sceneId, "YOUR_SPLASH_PLACEMENT_ID", AdManager.SPLASH_TYPE, listener);
    }

    /**
     * 展示视频插屏广告
     *
     * @param activity activity
     * @param sceneId  广告展示页面id
     * @param callback 展示回调
     */
    public static void showVideoInterstitial(final Activity activity, final int sceneId, final InterstitialShowCallback callback) {
        // The ad shows only if the SDK has one ready. Otherwise nothing is displayed and callback
        // never fires, although it is still kept for later events.
        VideoInterstitialAd.showAd(activity, sceneId, callback);
    }
    /**
     * 展示图文插屏广告
     *
     * @param activity activity
     * @param sceneId  广告展示页面id
     * @param callback 展示回调
     */

    public static void showImageInterstitial(final Activity activity, final int sceneId, final InterstitialShowCallback callback) {
        ImageInterstitialAd.showAd(activity, sceneId, callback);
    }

    /**
     * 展示原生广告
     *
     * @param context  当前上下文
     * @param sceneId  广告展示页面id
     * @param container 广告容器布局
     * @param callback 展示回调
     */

    public static void showNativeAd(final Context context, final int sceneId, final FrameLayout container, final NativeShowCallback callback) {
        // container receives the one shared ad view, which is first detached from any earlier
        // parent.
        NativeAdHelper.showAd(context, sceneId, container, AdManager.NATIVE_TYPE, callback);
    }

    /**
     * 展示开屏广告
     *
     * @param activity activity
     * @param sceneId  广告展示页面id
     * @param container 广告容器布局
     * @param callback 广告展示回调
     */
    public static void showSplashAd(final Activity activity, final int sceneId, final FrameLayout container, final SplashShowCallback callback) {
        SplashAdHelper.showAd(activity, sceneId, container, callback);
    }

}
