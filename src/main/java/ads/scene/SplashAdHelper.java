/*
 * Keeps one splash ad in static state shared by every caller. loadAd builds a new ATSplashAd and
 * starts loading unless the last load is still fresh, and showAd stores the show callback and
 * displays the ad once it is ready. The ad's listener updates loaded and loadTime, reports each
 * event through AdEventReporter, and forwards it to the load callback or to the stored show
 * callback. Show and click work runs on the shared executor, while load, failure and dismiss run
 * on the listener's own thread.
 */
package ads.scene;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

import app.tool.core.helper.AdEventReporter;
import app.tool.core.helper.ThreadPools;
import app.tool.core.log.ErrorLogger;

import java.util.concurrent.ExecutorService;

/**
 * 开屏广告帮助类
 */

public class SplashAdHelper {

    /**
     * loaded is set on a successful load and cleared on show and load failure. loadTime stamps
     * the last successful load. isCacheValid needs both.
     */
    private static boolean loaded = false;
    /**
     * Zero means no load yet; isCacheValid stays false then because loaded is false too.
     */
    private static long loadTime = 0;

    /**
     * 广告展示回调
     */
    private static SplashShowCallback showCallback;
    /**
     * Replaced on every load, so isLoading and showAd only see the newest instance.
     */
    private static ATSplashAd splashAd;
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
        SplashAdHelper.loaded = loaded;
        return loaded;
    }

    /**
     * 设置广告加载时间
     *
     * @param loadTime 加载时间
     */
    public static long setLoadTime(long loadTime) {
        SplashAdHelper.loadTime = loadTime;
        return loadTime;
    }

    public static SplashShowCallback getShowCallback() {
        return showCallback;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 判断广告缓存是否有效，有效期30分钟
     */
    public static boolean isCacheValid() {
        // The window is 30 * 60 * 1000 = 1,800,000 ms: an ad loaded at time t counts as fresh up
        // to and including t + 1,800,000.
        return System.currentTimeMillis() - loadTime <= 30 * 60 * 1000 && loaded;
    }

    /**
     * 广告是否正在加载
     *
     * @return 加载状态，true代表正在加载
     */
    public static boolean isLoading() {
        // A null ad or a null status both read as not loading.
        return splashAd != null && splashAd.checkAdStatus() != null && splashAd.checkAdStatus().isLoading();
    }

    /**
     * Scene 0 reports with "4" and every other scene with "3", as in the other helpers.
     */
    private static String page(int sceneId) {
        // For example, scene 0 gives "4" and scene 2 gives "3".
        return sceneId == 0 ? "4" : "3";
    }

    /**
     * 初始化广告
     *
     * @param context  当前上下文，上报也用它
     * @param sceneId  场景id
     * @param adId     广告位id
     * @param callback 加载回调
     */
    private static void initSplashAd(final Context context, final int sceneId, String adId, final String adType, final SplashLoadCallback callback) {
        try {
            // Each listener captures its own context, sceneId, adType and load callback, so events
            // are reported with the arguments of the loadAd call that created it.
            splashAd = new ATSplashAd(context, adId, new ATSplashAdListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // Both fields are set before the callback runs, so the callback already sees
                    // isCacheValid() as true.
                    setLoaded(true);
                    setLoadTime(System.currentTimeMillis());
                    AdEventReporter.reportAdEvent(context, "" + sceneId, "A5", page(sceneId), adType, "YOUR_SPLASH_PLACEMENT_ID");
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onNoAdError(AdError adError) {
                    // loadTime is left as it is; the cleared flag alone makes the cache invalid.
                    setLoaded(false);
                    AdEventReporter.reportAdError(context, "" + sceneId, "A4", page(sceneId), adError, adType, "YOUR_SPLASH_PLACEMENT_ID");
                    if (callback != null) {
                        callback.onAdLoadFailed(adError);
                    }
                }

                @Override
                public void onAdShow(final ATAdInfo atAdInfo) {
                    // Cleared at once, before the queued report runs, so the next loadAd fetches a
                    // fresh ad.
                    setLoaded(false);
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            AdEventReporter.reportAdInfo(context, "" + sceneId, "A2", page(sceneId), atAdInfo, adType, "YOUR_SPLASH_PLACEMENT_ID");
                            // The callback is read when the task runs, so it is whichever one
                            // showAd stored last, and it is called on the executor thread rather
                            // than the caller's.
                            if (getShowCallback() != null) {
                                getShowCallback().onAdShow(atAdInfo);
                            }
                        }
                    }, "-onAdShow");
                }

                @Override
                public void onAdClick(final ATAdInfo atAdInfo) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            AdEventReporter.reportAdInfo(context, "" + sceneId, "A3", page(sceneId), atAdInfo, adType, "YOUR_SPLASH_PLACEMENT_ID");
                            if (getShowCallback() != null) {
                                getShowCallback().onAdClicked(atAdInfo);
                            }
                        }
                    }, "-onAdClick");
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo) {
                    // Dismiss is forwarded directly on the listener's thread and sends no report.
                    if (getShowCallback() != null) {
                        getShowCallback().onAdClosed(atAdInfo);
                    }
                }
            });
            splashAd.loadAd();
        } catch (Exception e) {
            // A failure here never reaches the load callback; it is only logged.
            ErrorLogger.logError(e, SplashAdHelper.class.getSimpleName() + "-initSplashAd");
        }
    }

    /**
     * Runs a report task on the executor, logging its errors. Without an executor the task is
     * dropped.
     */
    private static void execute(final Runnable task, final String where) {
        // A null executor drops the report and the show callback call without any log.
        if (getExecutor() != null) {
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Exception e) {
                        // The tag is the class name plus the suffix, for example
                        // "SplashAdHelper-onAdClick".
                        ErrorLogger.logError(e, SplashAdHelper.class.getSimpleName() + where);
                    }
                }
            });
        }
    }

    /**
     * 加载广告
     *
     * @param context  当前上下文
     * @param sceneId  场景id
     * @param adId     广告位id
     * @param adType   广告类型
     * @param callback 广告加载监听
     */
    public static void loadAd(final Context context, final int sceneId, final String adId, final String adType, final SplashLoadCallback callback) {
        // A valid cache makes the call a no-op, and callback is never called.
        if (!isCacheValid()) {
            // Otherwise a new ad object replaces splashAd, and the new listener gets this call's
            // arguments.
            initSplashAd(context, sceneId, adId, adType, callback);
        }
    }

    /**
     * 展示广告
     *
     * @param act      当前上下文
     * @param sceneId  广告展示页面id
     * @param container 广告容器布局
     * @param callback 广告展示回调
     */
    public static void showAd(final Activity act, final int sceneId, final FrameLayout container, final SplashShowCallback callback) {
        // Returning here keeps the callback stored earlier.
        if (act == null) {
            return;
        }
        showCallback = callback;
        try {
            // If no ad is ready, nothing is shown and no callback fires, so the caller must go on
            // without a splash.
            if (splashAd != null && splashAd.isAdReady()) {
                splashAd.show(act, container);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, SplashAdHelper.class.getSimpleName() + "-showAD");
        }
    }
}
