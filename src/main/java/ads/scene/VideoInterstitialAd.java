/*
 * Holds one video interstitial ad in static state. loadAd requests a new ATInterstitial only when
 * the 30-minute cache is stale, its listener records loaded and loadTime, and showAd displays the
 * ad if the SDK reports it ready. Click and show events are reported and credited to the
 * "userintegral" preference from tasks on the shared executor, then handed to the showCallback
 * that showAd stored. A click, show, close or load failure clears the loaded flag, so a later
 * loadAd fetches a new ad.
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
 * 视频插屏广告
 */

public class VideoInterstitialAd {

    /**
     * True only between a successful load and the next click, show, close or load failure.
     */
    private static boolean loaded = false;
    /**
     * Stays 0 until the first load succeeds, which keeps isCacheValid false.
     */
    private static long loadTime = 0;

    /**
     * 广告展示回调
     */
    private static InterstitialShowCallback showCallback;
    /**
     * Only the most recent instance is checked by isLoading and shown by showAd.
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
        VideoInterstitialAd.loaded = loaded;
        return loaded;
    }

    /**
     * 设置广告加载时间
     *
     * @param loadTime 加载时间
     */
    public static long setLoadTime(long loadTime) {
        VideoInterstitialAd.loadTime = loadTime;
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
        // With loadTime 1,000,000 the ad stays valid until the clock passes 2,800,000 (1,800,000
        // ms is 30 minutes), provided loaded is still true.
        return System.currentTimeMillis() - loadTime <= 30 * 60 * 1000 && loaded;
    }

    /**
     * 广告是否正在加载
     *
     * @return 加载状态，true代表正在加载
     */
    public static boolean isLoading() {
        // False if no interstitial has been created or the SDK reports no status.
        return interstitialAd != null && interstitialAd.checkAdStatus() != null && interstitialAd.checkAdStatus().isLoading();
    }

    /**
     * 初始化广告
     *
     * @param interstitialId 广告位id
     * @param listener       加载回调
     */
    private static void initInterstitialAd(final Activity act, final int sceneId, String interstitialId, final String adType, final InterstitialListener listener) {
        try {
            // Built anew on each call, so any earlier pending instance drops out of
            // interstitialAd.
            interstitialAd = new ATInterstitial(act, interstitialId);
            interstitialAd.setAdListener(new ATInterstitialListener() {

                @Override
                public void onInterstitialAdClicked(final ATAdInfo atAdInfo) {
                    // The click consumes the cache right away; reporting and points follow on the
                    // executor.
                    setLoaded(false);
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Null info, an empty showId or an already-marked showId ends the
                                // task, so one showId earns the 15 points at most once.
                                if (atAdInfo == null || TextUtils.isEmpty(atAdInfo.getShowId()) || PrefsHelper.getInstance().getBoolean(atAdInfo.getShowId(), false)) {
                                    return;
                                }
                                // Scene 0 reports with flag "4" and other scenes with "3", as in
                                // every report below.
                                if (sceneId == 0) {
                                    AdEventReporter.reportAdInfo(BaseApplication.getContext(), "" + sceneId, "A3", "4", atAdInfo, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                                } else {
                                    AdEventReporter.reportAdInfo(BaseApplication.getContext(), "" + sceneId, "A3", "3", atAdInfo, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                                }
                                if (getShowCallback() != null) {
                                    getShowCallback().onAdClicked(atAdInfo);
                                }
                                // Set only after the report and callback succeed, since an
                                // exception jumps past it to the catch.
                                PrefsHelper.getInstance().putBoolean(atAdInfo.getShowId(), true);

                                // Adds 15 to the stored total, which counts as 0 when missing; 0
                                // becomes 15.
                                int integral = PrefsHelper.getInstance().getInt("userintegral", 0);
                                PrefsHelper.getInstance().putInt("userintegral", integral + 15);
                            } catch (Exception e) {
                                // Errors are logged with a "-onInterstitialAdClicked" tag and do
                                // not propagate from the executor task.
                                ErrorLogger.logError(e,VideoInterstitialAd.class.getSimpleName() + "-onInterstitialAdClicked");
                            }
                        }
                    };
                    // No executor means the click task never runs.
                    if (getExecutor() != null) {
                        getExecutor().execute(task);
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // Closing clears the cache flag and notifies the callback stored by the latest
                    // showAd.
                    setLoaded(false);
                    if (getShowCallback() != null) {
                        getShowCallback().onAdClosed(atAdInfo);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // The failure is reported as "A4" before the load listener hears of it.
                    setLoaded(false);
                    if (sceneId == 0) {
                        AdEventReporter.reportAdError(BaseApplication.getContext(), "" + sceneId, "A4", "4", adError, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdEventReporter.reportAdError(BaseApplication.getContext(), "" + sceneId, "A4", "3", adError, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    }
                    if (listener != null) {
                        listener.onAdLoadFailed(adError);
                    }
                }

                @Override
                public void onInterstitialAdLoaded() {
                    setLoaded(true);
                    // The current time stamped here starts the 30-minute cache window.
                    setLoadTime(System.currentTimeMillis());
                    if (sceneId == 0) {
                        AdEventReporter.reportAdEvent(BaseApplication.getContext(), "" + sceneId, "A5", "4", adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdEventReporter.reportAdEvent(BaseApplication.getContext(), "" + sceneId, "A5", "3", adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onInterstitialAdShow(final ATAdInfo atAdInfo) {
                    // The cache flag clears immediately, while the report, onAdShow and points run
                    // later on the executor.
                    setLoaded(false);
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // With null info nothing is reported, onAdShow is not called and
                                // no points are added.
                                if (atAdInfo != null) {
                                    if (sceneId == 0) {
                                        AdEventReporter.reportAdInfo(BaseApplication.getContext(), "" + sceneId, "A2", "4", atAdInfo, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                                    } else {
                                        AdEventReporter.reportAdInfo(BaseApplication.getContext(), "" + sceneId, "A2", "3", atAdInfo, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                                    }
                                    if (getShowCallback() != null) {
                                        getShowCallback().onAdShow(atAdInfo);
                                    }

                                    // Each show adds 5 points with no showId check, so repeated
                                    // shows keep adding.
                                    int integral = PrefsHelper.getInstance().getInt("userintegral", 0);
                                    PrefsHelper.getInstance().putInt("userintegral", integral + 5);
                                }
                            } catch (Exception e) {
                                ErrorLogger.logError(e,VideoInterstitialAd.class.getSimpleName() + "-onInterstitialAdShow");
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
                    // Video errors are reported as "A6" without touching loaded or either
                    // callback.
                    if (sceneId == 0) {
                        AdEventReporter.reportAdError(BaseApplication.getContext(), "" + sceneId, "A6", "4", adError, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdEventReporter.reportAdError(BaseApplication.getContext(), "" + sceneId, "A6", "3", adError, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    }
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }
            });
            // The listener is set first, so the result of this load reaches it.
            interstitialAd.load();
        } catch (Exception e) {
            // Creation or load errors are logged only; no listener callback fires and loaded is
            // unchanged.
            ErrorLogger.logError(e,VideoInterstitialAd.class.getSimpleName() + "-initInterstitialAD");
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
        // isLoading is not consulted, so a call during a pending load starts a second request.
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
        // Returns before touching showCallback when no activity is given.
        if (act == null) {
            return;
        }
        // Static, so each showAd call replaces the callback used by every later listener event.
        showCallback = callback;
        try {
            if (interstitialAd != null) {
                // A not-ready ad is skipped silently and the callback is never called.
                if (interstitialAd.isAdReady()) {
                    interstitialAd.show(act);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e,VideoInterstitialAd.class.getSimpleName() + "-showAD");
        }
    }
}
