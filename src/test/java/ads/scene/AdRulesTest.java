/*
 * Checks the rules shared by the splash, native, image and video interstitial formats. An empty
 * placement id fails every load with an A4 report and leaves nothing to show. A show with a null
 * activity does nothing and keeps the cache. An unknown key is never loaded or loading. A cached
 * ad blocks reloads until its load time is more than thirty minutes old. Each test relies on
 * startScreen clearing the static loaded flags.
 */
package ads.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The rules the helpers check, format by format.
 */
public class AdRulesTest extends AdJobTestSupport {

    @Test
    public void emptyPlacementIdFailsAndLeavesNothingToShow() throws Exception {
        Calls calls = new Calls();
        // One Calls object takes all four load callbacks, so its events list records every outcome
        // in arrival order.
        SplashAdHelper.loadAd(activity, 1, "", AdManager.SPLASH_TYPE, calls);
        NativeAdHelper.loadAd(activity, 1, "", AdManager.NATIVE_TYPE, calls);
        ImageInterstitialAd.loadAd(activity, 1, "", AdManager.INTERSTITIAL_IMG_TYPE, calls);
        VideoInterstitialAd.loadAd(activity, 1, "", AdManager.INTERSTITIAL_TYPE, calls);
        // The outcomes are asserted only after idle() runs the work queued on the main looper.
        idle();
        assertEquals(List.of("failed -1", "failed -1", "failed -1", "failed -1"), calls.events);
        assertEquals(4, reports("A4").size());
        // The first A4 line ends with the AdError's code and description, in reportAdError's
        // format.
        assertTrue(reports("A4").get(0).endsWith("code=-1 desc=empty placement id"));
        for (String key : new String[]{"kp", "xxl", "img", "video"}) {
            assertFalse(key, AdManager.isAdLoaded(key));
        }

        // A show with nothing loaded does nothing.
        FrameLayout frame = new FrameLayout(activity);
        AdManager.showSplashAd(activity, 1, frame, calls);
        AdManager.showNativeAd(activity, 1, frame, calls);
        AdManager.showImageInterstitial(activity, 1, calls);
        AdManager.showVideoInterstitial(activity, 1, calls);
        // drain waits for any queued report tasks and then the main looper, so a show that slipped
        // through would have shown up by now.
        drain();
        assertEquals(0, frame.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        // There are still only the four failures, so no show, click or close callback fired.
        assertEquals(4, calls.events.size());
        assertTrue(reports("A2").isEmpty());
    }

    @Test
    public void showWithoutActivityDoesNothing() throws Exception {
        // Null load callbacks are passed because only the loaded state matters here.
        AdManager.loadSplashAd(activity, 1, null);
        AdManager.loadImageInterstitial(activity, 1, null);
        AdManager.loadVideoInterstitial(activity, 1, null);
        idle();
        Calls calls = new Calls();
        FrameLayout frame = new FrameLayout(activity);
        AdManager.showSplashAd(null, 1, frame, calls);
        AdManager.showImageInterstitial(null, 1, calls);
        AdManager.showVideoInterstitial(null, 1, calls);
        drain();
        assertEquals(0, frame.getChildCount());
        assertTrue(calls.events.isEmpty());
        // All three ads are still loaded, so a null activity is turned away before anything
        // consumes the cache.
        assertTrue(AdManager.isAdLoaded("kp") && AdManager.isAdLoaded("img") && AdManager.isAdLoaded("video"));
    }

    @Test
    public void otherKeysAreNeverLoadedOrLoading() {
        // "banner" is not one of the keys "kp", "xxl", "img" or "video".
        assertFalse(AdManager.isAdLoaded("banner"));
        assertFalse(AdManager.isAdLoading("banner"));
    }

    @Test
    public void cacheLastsThirtyMinutesAndLoadsNothingMeanwhile() {
        AdManager.loadSplashAd(activity, 1, null);
        AdManager.loadNativeAd(activity, 1, null);
        AdManager.loadImageInterstitial(activity, 1, null);
        AdManager.loadVideoInterstitial(activity, 1, null);
        idle();

        Calls calls = new Calls();
        AdManager.loadSplashAd(activity, 1, calls);
        AdManager.loadNativeAd(activity, 1, calls);
        AdManager.loadImageInterstitial(activity, 1, calls);
        AdManager.loadVideoInterstitial(activity, 1, calls);
        // With a valid cache the second load starts no request, so no key is loading and the new
        // callbacks never fire.
        for (String key : new String[]{"kp", "xxl", "img", "video"}) {
            assertFalse(key, AdManager.isAdLoading(key));
        }
        idle();
        assertTrue(calls.events.isEmpty());
        // There are still four A5 lines, one per format, all from the first round.
        assertEquals(4, reports("A5").size());

        // Here stale is now minus 1,801,000 ms. A cache is valid only while now minus loadTime is
        // at most 1,800,000 ms, so every check fails even though the loaded flags stay true.
        long stale = System.currentTimeMillis() - 30 * 60 * 1000 - 1000;
        SplashAdHelper.setLoadTime(stale);
        NativeAdHelper.setLoadTime(stale);
        ImageInterstitialAd.setLoadTime(stale);
        VideoInterstitialAd.setLoadTime(stale);
        for (String key : new String[]{"kp", "xxl", "img", "video"}) {
            assertFalse(key, AdManager.isAdLoaded(key));
        }
    }
}
