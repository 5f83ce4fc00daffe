/*
 * A Runnable that records the first click on a native ad. It reads the scene, context, adType and
 * callback from the NativeEventListener it was built with, reports the click, notifies the
 * callback, marks the ad's showId in preferences and adds 10 points to "userintegral".
 */
package ads.scene;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;

import app.tool.core.data.prefs.PrefsHelper;
import app.tool.core.helper.AdEventReporter;

/**
 * 广告点击
 */
public class NativeClickTask implements Runnable {

    public final NativeEventListener listener;
    public final ATAdInfo adInfo;

    public NativeClickTask(final NativeEventListener listener, final ATAdInfo adInfo) {
        this.listener = listener;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        try {
            // All four checks must pass. A null context, null info, empty showId or already-marked
            // showId skips everything, so repeat clicks on the same impression earn nothing.
            if (listener.context != null && adInfo != null && !TextUtils.isEmpty(adInfo.getShowId()) && !PrefsHelper.getInstance().getBoolean(adInfo.getShowId(), false)) {
                if (listener.sceneId == 0) {
                    AdEventReporter.reportAdInfo(listener.context, "" + listener.sceneId, "A3", "4", adInfo, listener.adType, "YOUR_NATIVE_PLACEMENT_ID");
                } else {
                    AdEventReporter.reportAdInfo(listener.context, "" + listener.sceneId, "A3", "3", adInfo, listener.adType, "YOUR_NATIVE_PLACEMENT_ID");
                }
                if (listener.callback != null) {
                    listener.callback.onAdClicked(adInfo);
                }
                // Marked after the report and callback, so an exception in either leaves the
                // showId unmarked.
                PrefsHelper.getInstance().putBoolean(adInfo.getShowId(), true);
                int integral = PrefsHelper.getInstance().getInt("userintegral", 0);
                PrefsHelper.getInstance().putInt("userintegral", integral + 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
