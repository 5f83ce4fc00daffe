/*
 * Writes each ad event as one Logcat info line under the tag "AdEventReporter". The info and error
 * variants fold the show id, or the error code and description, into the placementId text and then
 * call reportAdEvent. Every line therefore has the same "event=… scene=… page=… adType=…
 * placementId=…" shape, which tests filter by its event prefix.
 */
package app.tool.core.helper;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * 广告事件上报。分析后台不在本模块内，每次上报写一行 Logcat。
 * 事件：A5 加载成功，A4 加载失败，A2 展示，A3 点击，A6 视频出错
 */
public class AdEventReporter {

    private static final String TAG = "AdEventReporter";

    public static void reportAdEvent(Context context, String sceneId, String event, String page, String adType, String placementId) {
        Log.i(TAG, "event=" + event + " scene=" + sceneId + " page=" + page + " adType=" + adType + " placementId=" + placementId);
    }

    public static void reportAdInfo(Context context, String sceneId, String event, String page, ATAdInfo adInfo, String adType, String placementId) {
        // For example, placementId "P" and show id "abc" give "placementId=P showId=abc"; a null
        // adInfo gives "showId=null".
        reportAdEvent(context, sceneId, event, page, adType, placementId + " showId=" + (adInfo == null ? null : adInfo.getShowId()));
    }

    public static void reportAdError(Context context, String sceneId, String event, String page, AdError adError, String adType, String placementId) {
        // For example, code "-1" with desc "empty placement id" ends the line with "code=-1
        // desc=empty placement id".
        reportAdEvent(context, sceneId, event, page, adType, placementId
                + (adError == null ? " error=null" : " code=" + adError.getCode() + " desc=" + adError.getDesc()));
    }
}
