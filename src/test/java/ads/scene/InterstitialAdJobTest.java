/*
 * Runs image and video interstitials end to end. The preload tests use the shared preload check.
 * show checks the dialog, the callbacks, the A2 and A3 reports, the points counter, and dismissal
 * on close.
 */
package ads.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Consumer;

public class InterstitialAdJobTest extends AdJobTestSupport {

    @Test
    public void preloadImageInterstitial() {
        // Scene 1 gives page=3 in the expected A5 line.
        preload("img", "event=A5 scene=1 page=3 adType=InterstitialImg placementId=YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID",
                calls -> AdManager.loadImageInterstitial(activity, 1, calls));
    }

    @Test
    public void showImageInterstitial() throws Exception {
        AdManager.loadImageInterstitial(activity, 1, null);
        idle();
        show("img", calls -> AdManager.showImageInterstitial(activity, 1, calls));
    }

    @Test
    public void preloadVideoInterstitial() {
        preload("video", "event=A5 scene=1 page=3 adType=Interstitial placementId=YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID",
                calls -> AdManager.loadVideoInterstitial(activity, 1, calls));
    }

    @Test
    public void showVideoInterstitial() throws Exception {
        AdManager.loadVideoInterstitial(activity, 1, null);
        idle();
        show("video", calls -> AdManager.showVideoInterstitial(activity, 1, calls));
    }

    private void show(String key, Consumer<Calls> show) throws Exception {
        // Points are read from the "userintegral" preference first, so only the increments are
        // checked.
        int before = points();
        Calls calls = new Calls();
        show.accept(calls);
        drain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("show"), calls.events);
        assertEquals(1, reports("A2").size());
        // The show alone adds 5 points.
        assertEquals(before + 5, points());
        assertFalse(AdManager.isAdLoaded(key));

        // The dialog content's first child is the ad's layout: child 0 is the ad text and child 1
        // is the close button.
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ad.getChildAt(0).performClick();
        drain();
        // Two clicks give one clicked event and one A3 report, while points end 20 above the
        // start, which is 15 more than after the show.
        ad.getChildAt(0).performClick();
        drain();
        assertEquals(List.of("show", "clicked"), calls.events);
        assertEquals(1, reports("A3").size());
        assertEquals(before + 20, points());

        // Close dismisses the dialog before it notifies the listener, and no drain is needed
        // because the closed event arrives on this thread.
        ad.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("show", "clicked", "closed"), calls.events);
    }
}
