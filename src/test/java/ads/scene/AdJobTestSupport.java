package ads.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import app.tool.core.data.prefs.PrefsHelper;
import app.tool.core.helper.ThreadPools;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Runs a job as a screen does: an Activity, AdManager, the main looper, then the report executor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdJobTestSupport {

    protected Activity activity;

    @Before
    public void startScreen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helpers keep their cache in statics, which outlive a test.
        SplashAdHelper.setLoaded(false);
        NativeAdHelper.setLoaded(false);
        ImageInterstitialAd.setLoaded(false);
        VideoInterstitialAd.setLoaded(false);
    }

    /** A preload: in flight at once, then loaded with one A5 report. */
    protected void preload(String key, String report, Consumer<Calls> load) {
        Calls calls = new Calls();
        load.accept(calls);
        assertTrue(AdManager.isAdLoading(key));

        idle();
        assertEquals(List.of("loaded"), calls.events);
        assertEquals(List.of(report), reports("A5"));
        assertTrue(AdManager.isAdLoaded(key));
        assertFalse(AdManager.isAdLoading(key));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the report tasks already queued on the single worker, then for the main looper. */
    protected static void drain() throws Exception {
        ThreadPools.getInstance().getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        idle();
    }

    /** The AdEventReporter lines of one event code. */
    protected static List<String> reports(String event) {
        return ShadowLog.getLogsForTag("AdEventReporter").stream()
                .map(log -> log.msg)
                .filter(msg -> msg.startsWith("event=" + event + " "))
                .collect(Collectors.toList());
    }

    protected static int points() {
        return PrefsHelper.getInstance().getInt("userintegral", 0);
    }

    /** What the screen is told, in order. */
    static class Calls implements SplashLoadCallback, SplashShowCallback, NativeLoadCallback, NativeShowCallback,
            InterstitialListener, InterstitialShowCallback {

        final List<String> events = new CopyOnWriteArrayList<>();
        final List<ATAdInfo> shown = new CopyOnWriteArrayList<>();

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(AdError adError) {
            events.add("failed " + adError.getCode());
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            shown.add(atAdInfo);
            events.add("show");
        }

        @Override
        public void onAdClicked(ATAdInfo atAdInfo) {
            events.add("clicked");
        }

        @Override
        public void onAdClosed(ATAdInfo atAdInfo) {
            events.add("closed");
        }
    }
}
