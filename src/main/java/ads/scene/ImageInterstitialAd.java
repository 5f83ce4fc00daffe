/*
 * Wraps one image interstitial ad from the ad SDK in static state. loadAd creates an
 * ATInterstitial whose listener sets loaded and loadTime, and showAd displays that ad once
 * isAdReady reports true. The loaded flag and loadTime act as a cache that isCacheValid accepts
 * for 30 minutes. A click, show, close or load failure clears the flag, so the next loadAd starts
 * a fresh request. Show and click events are reported and add points to the "userintegral"
 * preference through tasks on the shared executor, and they reach the caller through showCallback,
 * which showAd must set before the SDK fires them.
 */
package ads.scene;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ss.clean.base.BaseApplication;

import app.tool.core.data.prefs.PrefsHelper;
import app.tool.core.helper.AdEventReporter;
import app.tool.core.helper.ThreadPools;
import app.tool.core.log.ErrorLogger;

import java.util.concurrent.ExecutorService;

/**
 * 图文插屏广告
 */

public class ImageInterstitialAd {

    /**
     * Set true only by onInterstitialAdLoaded; every other listener event that touches it sets it
     * false.
     */
    private static boolean loaded = false;
    /**
     * Epoch milliseconds of the last successful load; at its initial 0 the age check in
     * isCacheValid fails.
     */
    private static long loadTime = 0;

    /**
     * 广告展示回调
     */
    private static InterstitialShowCallback showCallback;
    /**
     * Replaced on every initInterstitialAd call; isLoading and showAd only ever see the latest
     * instance.
     */
    private static ATInterstitial interstitialAd;
    /**
     * 上报任务在线程池中执行
     */
    private static ExecutorService executor = ThreadPools.getInstance().getExecutor();

    /**
     * 设置广告缓存状态
     *
     * @param loaded 缓存状态
     */

    public static boolean setLoaded(boolean loaded) {
        ImageInterstitialAd.loaded = loaded;
        return loaded;
    }

    /**
     * 设置广告加载时间
     *
     * @param loadTime 加载时间
     */
    public static long setLoadTime(long loadTime) {
        ImageInterstitialAd.loadTime = loadTime;
        return loadTime;
    }

    /**
     * 获取广告展示回调
     *
     * @return 广告展示回调
     */

    public static InterstitialShowCallback getShowCallback() {
        return showCallback;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 判断广告缓存是否有效
     */
    public static boolean isCacheValid() {
        // 30 * 60 * 1000 is 1,800,000 ms. With loadTime 1,000,000 the cache holds until the clock
        // reads 2,800,000, and only while loaded is still true, so an ad already shown or clicked
        // fails even inside the window.
        return System.currentTimeMillis() - loadTime <= 30 * 60 * 1000 && loaded;
    }

    /**
     * 广告是否正在加载
     *
     * @return 加载状态，true代表正在加载
     */
    public static boolean isLoading() {
        // Returns false when no interstitial has been created yet or the SDK returns no status.
        return interstitialAd != null && interstitialAd.checkAdStatus() != null && interstitialAd.checkAdStatus().isLoading();
    }

    /**
     * 初始化广告
     *
     * @param interstitialId 广告位id
     * @param listener       加载回调
     */
    private static void initInterstitialAd(final Activity activity, final int sceneId, String interstitialId, final String adType, final InterstitialListener listener) {
        try {
            // A new instance is built on each call, so a request started while an earlier one is
            // still pending replaces it in interstitialAd.
            interstitialAd = new ATInterstitial(activity, interstitialId);
            interstitialAd.setAdListener(new ATInterstitialListener() {

                @Override
                public void onInterstitialAdClicked(final ATAdInfo atAdInfo) {
                    // A click consumes the cached ad: isCacheValid turns false at once, before the
                    // report task has run.
                    setLoaded(false);
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null info, an empty showId, or a showId already stored as a
                                // true preference skips the report, the callback and the points,
                                // so each showId earns the 15 click points at most once.
                                if (atAdInfo == null || TextUtils.isEmpty(atAdInfo.getShowId()) || PrefsHelper.getInstance().getBoolean(atAdInfo.getShowId(), false)) {
                                    return;
                                }
                                // sceneId 0 sends flag "4" and any other scene sends "3"; every
                                // report in this listener uses the same split.
                                if (sceneId == 0) {
                                    AdEventReporter.reportAdInfo(BaseApplication.getContext(), "" + sceneId, "A3", "4", atAdInfo, adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                                } else {
                                    AdEventReporter.reportAdInfo(BaseApplication.getContext(), "" + sceneId, "A3", "3", atAdInfo, adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                                }
                                if (getShowCallback() != null) {
                                    getShowCallback().onAdClicked(atAdInfo);
                                }
                                // Marked only after the report and the callback, so an exception
                                // in either leaves the showId unmarked and a later click is
                                // counted again.
                                PrefsHelper.getInstance().putBoolean(atAdInfo.getShowId(), true);

                                // Read-then-write on the preference, starting from 0 when the key
                                // is absent; a stored 20 becomes 35.
                                int integral = PrefsHelper.getInstance().getInt("userintegral", 0);
                                PrefsHelper.getInstance().putInt("userintegral", integral + 15);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // With no executor the task is dropped: no report, no callback and no points.
                    if (getExecutor() != null) {
                        getExecutor().execute(task);
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // Closing also clears the cache flag; onAdClosed goes to whichever callback
                    // the latest showAd stored.
                    setLoaded(false);
                    if (getShowCallback() != null) {
                        getShowCallback().onAdClosed(atAdInfo);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // The failure reaches the listener given to the loadAd that created this
                    // instance, not showCallback.
                    setLoaded(false);
                    if (sceneId == 0) {
                        AdEventReporter.reportAdError(BaseApplication.getContext(), "" + sceneId, "A4", "4", adError, adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdEventReporter.reportAdError(BaseApplication.getContext(), "" + sceneId, "A4", "3", adError, adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                    }
                    if (listener != null) {
                        listener.onAdLoadFailed(adError);
                    }
                }

                @Override
                public void onInterstitialAdLoaded() {
                    setLoaded(true);
                    // Stamping the current time starts the 30-minute window that isCacheValid
                    // measures.
                    setLoadTime(System.currentTimeMillis());
                    if (sceneId == 0) {
                        AdEventReporter.reportAdEvent(BaseApplication.getContext(), "" + sceneId, "A5", "4", adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdEventReporter.reportAdEvent(BaseApplication.getContext(), "" + sceneId, "A5", "3", adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onInterstitialAdShow(final ATAdInfo atAdInfo) {
                    // The cache flag is cleared on the callback itself; the report, onAdShow and
                    // the 5-point award run later on the executor.
                    setLoaded(false);
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (sceneId == 0) {
                                    AdEventReporter.reportAdInfo(BaseApplication.getContext(), "" + sceneId, "A2", "4", atAdInfo, adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                                } else {
                                    AdEventReporter.reportAdInfo(BaseApplication.getContext(), "" + sceneId, "A2", "3", atAdInfo, adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                                }
                                if (getShowCallback() != null) {
                                    getShowCallback().onAdShow(atAdInfo);
                                }

                                // Shows are not deduplicated by showId, so every show adds 5
                                // points.
                                int integral = PrefsHelper.getInstance().getInt("userintegral", 0);
                                PrefsHelper.getInstance().putInt("userintegral", integral + 5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    if (getExecutor() != null) {
                        getExecutor().execute(task);
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // A video error is reported as "A6" but leaves loaded and both callbacks
                    // untouched.
                    if (sceneId == 0) {
                        AdEventReporter.reportAdError(BaseApplication.getContext(), "" + sceneId, "A6", "4", adError, adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdEventReporter.reportAdError(BaseApplication.getContext(), "" + sceneId, "A6", "3", adError, adType, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID");
                    }
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }
            });
            // The listener is attached before load(), so the load result reaches it.
            interstitialAd.load();
        } catch (Exception e) {
            // Any exception while creating or loading is logged and swallowed; no listener
            // callback fires, and loaded keeps its previous value.
            ErrorLogger.logError(e,ImageInterstitialAd.class.getSimpleName() + "-initInterstitialAD");
        }
    }

    /**
     * 加载广告
     *
     * @param act      当前上下文
     * @param sceneId  场景id
     * @param adId     广告位id
     * @param adType   广告类型
     * @param listener 广告加载监听
     */

    public static void loadAd(final Activity act, final int sceneId, final String adId, final String adType, final InterstitialListener listener) {
        // Only the cache is checked, not isLoading, so a call during a pending load starts another
        // request.
        if (!isCacheValid()) {
            initInterstitialAd(act, sceneId, adId, adType, listener);
        }
    }


    /**
     * 展示广告
     *
     * @param act      当前上下文
     * @param callback 广告展示回调
     */

    public static void showAd(final Activity act, final int sceneId, final InterstitialShowCallback callback) {
        // A null activity returns before showCallback is replaced.
        if (act == null) {
            return;
        }
        // The callback is kept in a static field, so a later showAd overwrites the one that later
        // events of an earlier ad would use.
        showCallback = callback;
        try {
            if (interstitialAd != null) {
                // When the ad is not ready nothing is shown and no callback is invoked.
                if (interstitialAd.isAdReady()) {
                    interstitialAd.show(act);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e,ImageInterstitialAd.class.getSimpleName() + "-showAD");
        }
    }
}
