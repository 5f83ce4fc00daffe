/*
 * A Runnable that reports a native ad impression as "A2", with flag "4" for scene 0 and "3"
 * otherwise, then passes the ad info to the listener's callback. Unlike the click task it has no
 * showId check and awards no points.
 */
package ads.scene;

import com.anythink.core.api.ATAdInfo;

import app.tool.core.helper.AdEventReporter;

/**
 * 广告展示任务
 */

public class NativeShowTask implements Runnable {

    public final NativeEventListener listener;
    public final ATAdInfo adInfo;

    public NativeShowTask(final NativeEventListener listener, final ATAdInfo adInfo) {
        this.listener = listener;
        this.adInfo = adInfo;
    }


    @Override
    public void run() {
        try {
            if (listener.sceneId == 0) {
                AdEventReporter.reportAdInfo(listener.context, "" + listener.sceneId, "A2", "4", adInfo, listener.adType, "YOUR_NATIVE_PLACEMENT_ID");
            } else {
                AdEventReporter.reportAdInfo(listener.context, "" + listener.sceneId, "A2", "3", adInfo, listener.adType, "YOUR_NATIVE_PLACEMENT_ID");
            }
            if (listener.callback != null) {
                listener.callback.onAdShow(adInfo);
            }
        } catch (Exception e) {
            // Exceptions are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
