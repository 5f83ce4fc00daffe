/*
 * Loads and displays one native ad through the ad SDK, keeping the loader, the current NativeAd
 * and one reusable ATNativeAdView in static fields. When the 30-minute cache is not valid, loadAd
 * builds a close button, a NativeAdTemplate that holds it and an ATNative loader, then requests an
 * ad sized to the screen width and 360dp. showAd takes the loaded ad from the loader, moves the
 * shared view into the caller's container, destroys the previous ad, renders the new one with the
 * template and registers its click views. Show and click events go to a NativeEventListener, and
 * the close button detaches the view and calls onAdClosed.
 */
package ads.scene;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.ss.clean.R;

import app.tool.core.helper.AdEventReporter;
import app.tool.core.helper.ThreadPools;
import app.tool.core.log.ErrorLogger;
import app.tool.core.util.DisplayUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 原生广告帮助类
 */

public class NativeAdHelper {

    /**
     * Set true by onNativeAdLoaded and false on load failure; showAd itself never changes it.
     */
    private static boolean loaded = false;
    /**
     * Epoch milliseconds of the last successful load; 0 before any load.
     */
    private static long loadTime = 0;

    /**
     * 上报任务在线程池中执行
     */
    private static ExecutorService executor = ThreadPools.getInstance().getExecutor();

    /**
     * 广告容器
     */
    private static ATNativeAdView adContainer;
    /**
     * The ad currently bound to adContainer; showAd destroys it when it binds a newer one.
     */
    private static NativeAd nativeAd;
    /**
     * Replaced on each initNativeAd; showAd takes its ad from whichever loader was built last.
     */
    private static ATNative nativeLoader;
    /**
     * Rebuilt on each load around that load's close button; showAd uses it to render and to list
     * click views.
     */
    private static NativeAdTemplate viewBinder;
    /**
     * 广告关闭按钮
     */
    private static ImageView closeButton;

    /**
     * 360dp in pixels, set on each load and also used by showAd as the container height; 0 until
     * the first load.
     */
    private static int adHeight;
    /**
     * Always equal to adHeight; sent to the SDK as "key_height".
     */
    private static int requestHeight;

    /**
     * 当前屏幕宽度
     */
    private static int screenWidth;

    /**
     * 设置广告缓存状态
     *
     * @param loaded 缓存状态
     */

    public static boolean setLoaded(boolean loaded) {
        NativeAdHelper.loaded = loaded;
        return loaded;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 设置广告加载时间
     *
     * @param loadTime 加载时间
     */
    public static long setLoadTime(long loadTime) {
        NativeAdHelper.loadTime = loadTime;
        return loadTime;
    }


    /**
     * 判断广告缓存是否有效
     */
    public static boolean isCacheValid() {
        // 30 * 60 * 1000 is 1,800,000 ms. An ad loaded at 5,000 counts as cached until 1,805,000,
        // as long as loaded is still true.
        return System.currentTimeMillis() - loadTime <= 30 * 60 * 1000 && loaded;
    }

    /**
     * 广告是否正在加载
     *
     * @return 加载状态，true代表正在加载
     */
    public static boolean isLoading() {
        // False until a loader exists and the SDK returns a status.
        return nativeLoader != null && nativeLoader.checkAdStatus() != null && nativeLoader.checkAdStatus().isLoading();
    }


    /**
     * 初始化关闭按钮
     */
    private static void initCloseButton(Context context) {
        try {
            closeButton = new ImageView(context);
            closeButton.setImageResource(R.drawable.ad_close);

            // 5dp padding inside a 30dp square that sits 2dp from the top and right edges; all
            // sizes go through DisplayUtils.dp2px.
            int padding = DisplayUtils.dp2px(context, 5f);
            closeButton.setPadding(padding, padding, padding, padding);

            int buttonSize = DisplayUtils.dp2px(context, 30f);
            int margin = DisplayUtils.dp2px(context, 2f);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            params.topMargin = margin;
            params.rightMargin = margin;
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            closeButton.setLayoutParams(params);
        } catch (Exception e) {
            // If this fails, closeButton may be left without its size and placement, and the load
            // continues regardless.
            ErrorLogger.logError(e,NativeAdHelper.class.getSimpleName() + "-initCloseView");
        }
    }

    /**
     * 初始化广告
     *
     * @param context  当前上下文
     * @param sceneId  场景id
     * @param adId     广告位id
     * @param callback 加载回调
     */
    private static void initNativeAd(final Context context, final int sceneId, String adId, final String adType, final NativeLoadCallback callback) {
        // A new close button is built on every load and handed to that load's template. The views
        // kept in statics take the application context, so they hold no screen.
        initCloseButton(context.getApplicationContext());

        try {
            viewBinder = new NativeAdTemplate(context.getApplicationContext());
            viewBinder.setCloseView(closeButton);
            // The loader gets the caller's context as given, while the template, close button and
            // ad view use the application context.
            nativeLoader = new ATNative(context, adId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // loaded is set before loadTime, and the current time stamped here starts the
                    // 30-minute window.
                    setLoaded(true);
                    setLoadTime(System.currentTimeMillis());
                    if (sceneId == 0) {
                        AdEventReporter.reportAdEvent(context, "" + sceneId, "A5", "4", adType, "YOUR_NATIVE_PLACEMENT_ID");
                    } else {
                        AdEventReporter.reportAdEvent(context, "" + sceneId, "A5", "3", adType, "YOUR_NATIVE_PLACEMENT_ID");
                    }
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // A failure clears the cache flag, is reported as "A4", and then reaches the
                    // load callback.
                    setLoaded(false);
                    if (sceneId == 0) {
                        AdEventReporter.reportAdError(context, "" + sceneId, "A4", "4", adError, adType, "YOUR_NATIVE_PLACEMENT_ID");
                    } else {
                        AdEventReporter.reportAdError(context, "" + sceneId, "A4", "3", adError, adType, "YOUR_NATIVE_PLACEMENT_ID");
                    }
                    if (callback != null) {
                        callback.onAdLoadFailed(adError);
                    }
                }
            });

            // Created once and reused by every later load and show, so showAd moves this one view
            // between containers.
            if (adContainer == null) {
                adContainer = new ATNativeAdView(context.getApplicationContext());
            }

            adHeight = DisplayUtils.dp2px(context, 360f);
            try {
                // If the display metrics throw, 1080dp converted to pixels is used as the width.
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e) {
                screenWidth = DisplayUtils.dp2px(context, 1080f);
            }
            requestHeight = adHeight;
            // The width and height are passed under "key_width" and "key_height" before
            // makeAdRequest, so this request carries the size.
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", screenWidth);
            localExtra.put("key_height", requestHeight);

            nativeLoader.setLocalExtra(localExtra);
            nativeLoader.makeAdRequest();
        } catch (Exception e) {
            // An exception here is logged and swallowed, and the load callback is not invoked.
            ErrorLogger.logError(e,NativeAdHelper.class.getSimpleName() + "-initNativeAd");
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

    public static void loadAd(final Context context, final int sceneId, final String adId, final String adType, final NativeLoadCallback callback) {
        // Only the cache is checked, so a call during a pending request builds a new loader and
        // replaces nativeLoader.
        if (!isCacheValid()) {
            initNativeAd(context, sceneId, adId, adType, callback);
        }
    }

    /**
     * Does not check isCacheValid; it uses whatever ad getNativeAd returns and does nothing when
     * that is null.
     */
    public static void showAd(final Context context, final int sceneId, final FrameLayout container, final String adType, final NativeShowCallback callback) {
        try {
            if (nativeLoader != null) {
                final NativeAd ad = nativeLoader.getNativeAd();
                if (ad != null) {
                    if (adContainer != null) {
                        // Clears the previous render and close button before the view is
                        // reattached.
                        adContainer.removeAllViews();
                        // A View can have only one parent, so an attached container is detached
                        // before being added to container. Its width is the screen width (1080dp if
                        // the metrics fail) and its height is adHeight.
                        if (adContainer.getParent() == null) {
                            try {
                                container.addView(adContainer, new FrameLayout.LayoutParams(
                                        context.getResources().getDisplayMetrics().widthPixels, adHeight));
                            } catch (Exception e) {
                                container.addView(adContainer, new FrameLayout.LayoutParams(
                                        DisplayUtils.dp2px(context, 1080f), adHeight));
                            }
                        } else {
                            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                            // Cleared again after detaching; the earlier removeAllViews has
                            // already emptied it.
                            adContainer.removeAllViews();
                            try {
                                container.addView(adContainer, new FrameLayout.LayoutParams(
                                        context.getResources().getDisplayMetrics().widthPixels, adHeight));
                            } catch (Exception e) {
                                container.addView(adContainer, new FrameLayout.LayoutParams(
                                        DisplayUtils.dp2px(context, 1080f), adHeight));
                            }
                        }
                    }
                    if (nativeAd != null) {
                        // The previous ad is destroyed before the new one replaces it in nativeAd.
                        nativeAd.destory();
                    }
                    nativeAd = ad;

                    // A new listener is made for each show, carrying this show's sceneId, context,
                    // adType and callback.
                    nativeAd.setNativeEventListener(new NativeEventListener(sceneId, context, adType, callback));
                    // 点击关闭按钮时移除广告视图
                    nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                            // The view is removed and emptied only when it has a parent, but
                            // onAdClosed is called either way.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                                view.removeAllViews();
                            }
                            if (callback != null) {
                                callback.onAdClosed(atAdInfo);
                            }
                        }
                    });

                    if (adContainer != null) {
                        try {
                            // A render failure is only printed; the close button and the click
                            // registration still go ahead.
                            nativeAd.renderAdView(adContainer, viewBinder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Added after rendering; the earlier removeAllViews calls mean the button
                        // is not already a child of adContainer.
                        adContainer.addView(closeButton);
                        adContainer.setVisibility(View.VISIBLE);
                        // Click views come from the template, and null is passed for the remaining
                        // argument.
                        nativeAd.prepare(adContainer, viewBinder.getClickViews(), null);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while showing is logged and swallowed, and the show callback hears
            // nothing.
            ErrorLogger.logError(e,NativeAdHelper.class.getSimpleName() + "-showAD");
        }
    }
}
