/*
 * Preloads a splash ad and shows it in a FrameLayout, checking the A5 line, the show, click and
 * close callbacks, and that showing spends the cache.
 */
package ads.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;

import java.util.List;

public class SplashAdJobTest extends AdJobTestSupport {

    @Test
    public void preloadSplashAd() {
        preload("kp", "event=A5 scene=1 page=3 adType=Splash placementId=YOUR_SPLASH_PLACEMENT_ID",
                calls -> AdManager.loadSplashAd(activity, 1, calls));
    }

    @Test
    public void showSplashAd() throws Exception {
        // Scene 0 makes SplashAdHelper report page "4" rather than "3".
        AdManager.loadSplashAd(activity, 0, null);
        idle();
        FrameLayout frame = new FrameLayout(activity);
        Calls calls = new Calls();
        AdManager.showSplashAd(activity, 0, frame, calls);
        drain();
        assertEquals(1, frame.getChildCount());
        assertEquals(List.of("show"), calls.events);
        // The A2 line carries the show id that reportAdInfo appends from the same info passed to
        // onAdShow.
        assertTrue(reports("A2").get(0).contains("page=4") && reports("A2").get(0).contains(calls.shown.get(0).getShowId()));
        assertFalse(AdManager.isAdLoaded("kp"));

        ViewGroup ad = (ViewGroup) frame.getChildAt(0);
        // A single click gives one clicked event and one A3 report; no points are checked for
        // splash.
        ad.getChildAt(0).performClick();
        drain();
        assertEquals(List.of("show", "clicked"), calls.events);
        assertEquals(1, reports("A3").size());

        // SplashAdHelper's dismiss handler calls onAdClosed on the calling thread without the
        // executor, so the assertion needs no drain.
        ad.getChildAt(1).performClick();
        assertEquals(0, frame.getChildCount());
        assertEquals(List.of("show", "clicked", "closed"), calls.events);
    }
}
