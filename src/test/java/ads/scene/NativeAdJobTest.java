/*
 * Runs a native ad through AdManager: a preload, then a show into a FrameLayout. The show test
 * checks the view's size and text, the callbacks, the reports, points, closing, and a fresh ad on
 * reload. It also checks that an ad loaded by a later-destroyed activity keeps no Activity context
 * in its views.
 */
package ads.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.ss.clean.R;

import app.tool.core.util.DisplayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class NativeAdJobTest extends AdJobTestSupport {

    @Test
    public void preloadNativeAd() {
        preload("xxl", "event=A5 scene=1 page=3 adType=Native placementId=YOUR_NATIVE_PLACEMENT_ID",
                calls -> AdManager.loadNativeAd(activity, 1, calls));
    }

    @Test
    public void showNativeAd() throws Exception {
        AdManager.loadNativeAd(activity, 1, null);
        idle();
        FrameLayout frame = new FrameLayout(activity);
        Calls calls = new Calls();
        AdManager.showNativeAd(activity, 1, frame, calls);
        drain();

        ATNativeAdView adView = (ATNativeAdView) frame.getChildAt(0);
        // The width is the full screen width in pixels; the height is 360 dp converted by
        // DisplayUtils, for example 1080 px at density 3.0.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, adView.getLayoutParams().width);
        assertEquals(DisplayUtils.dp2px(activity, 360f), adView.getLayoutParams().height);
        assertEquals("Ad YOUR_NATIVE_PLACEMENT_ID", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        // The close image is the ad view's last child.
        ImageView close = (ImageView) adView.getChildAt(adView.getChildCount() - 1);
        assertEquals(List.of("show"), calls.events);
        assertEquals(1, reports("A2").size());
        // Showing spends the ad: the impression clears the loaded flag.
        assertFalse(AdManager.isAdLoaded("xxl"));

        int before = points();
        TextView cta = adView.findViewById(R.id.native_ad_cta);
        cta.performClick();
        drain();
        // Two clicks give one clicked event, one A3 report and 10 points in total.
        cta.performClick();
        drain();
        assertEquals(List.of("show", "clicked"), calls.events);
        assertEquals(1, reports("A3").size());
        assertEquals(before + 10, points());

        // The close click removes the ad view from the frame and sends closed without a drain.
        close.performClick();
        assertEquals(0, frame.getChildCount());
        assertEquals(List.of("show", "clicked", "closed"), calls.events);

        // A shown ad is spent: the next load and show bring a new one.
        AdManager.loadNativeAd(activity, 1, null);
        idle();
        AdManager.showNativeAd(activity, 1, frame, calls);
        drain();
        assertTrue(frame.getChildAt(0) instanceof ATNativeAdView);
        assertEquals(2, calls.shown.size());
        // Different show ids show that the second show used new ad info.
        assertNotEquals(calls.shown.get(0).getShowId(), calls.shown.get(1).getShowId());
    }

    @Test
    public void shownNativeAdHoldsNoScreenThatLoadedIt() throws Exception {
        ActivityController<Activity> loader = Robolectric.buildActivity(Activity.class).setup();
        AdManager.loadNativeAd(loader.get(), 1, null);
        idle();
        // The loading activity is destroyed before the show, which runs in a different activity.
        loader.pause().stop().destroy();
        FrameLayout frame = new FrameLayout(activity);
        AdManager.showNativeAd(activity, 1, frame, null);
        drain();

        ATNativeAdView adView = (ATNativeAdView) frame.getChildAt(0);
        // The ad view and its first two children are checked; none may carry an Activity context.
        for (View view : List.of(adView, adView.getChildAt(0), adView.getChildAt(1))) {
            assertFalse(view.getContext() instanceof Activity);
        }
    }
}
