/*
 * Exercises the splash screen that shows start-page ads. Before each test, it waits until
 * application start-up has cached an ad list containing A1001, and marks the welcome guide as
 * seen. Tests launch MainActivity and move the paused main looper's clock forward. They check that
 * the ad shows with a skip countdown, that its image is fetched and the display reported, and that
 * HomeActivity follows once the ad time is up. They also check that empty or invalid caches go
 * straight home, that skip leaves once, that destroying stops the timers, and what tapping an ad
 * does with and without a URL.
 */
package com.selnoto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selnoto.R;
import com.selnoto.TestSupport;
import com.selnoto.camera.act.HomeActivity;
import com.selnoto.library.ad.model.AdRes;
import com.selnoto.library.ad.util.AdUtil;
import com.selnoto.preferences.CatchesPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * A single ad with adno 7, an empty image, remaintime 3 and its URL filled into %s.
     */
    private static final String ONE_AD = "{\"data\":[{\"adno\":\"7\",\"url\":\"%s\",\"paras\":{\"image\":\"\",\"remaintime\":3}}]}";

    /** MyApplicaton's own start-up request has cached the stand-in's ad list. */
    @Before
    public void setUp() throws Exception {
        // Polls for up to 15 s, since the start-up request runs on a real thread.
        TestSupport.waitFor(() -> CatchesPreferences.getAdStr(AdUtil.AdType.start_page).contains("A1001"));
        // Marks the guide as seen and saves it, so these launches are expected not to open
        // WelcomeActivity.
        CatchesPreferences.setWelcome(true);
        CatchesPreferences.save();
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void advance(long ms) {
        // Moves the looper clock forward and runs every task due in that time, so timers fire
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String next(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the next started intent. Returns null if none was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void adListFromStartUpIsShownReportedThenHome() throws Exception {
        int before = TestSupport.serverLog().length();
        MainActivity main = launch();
        // After 1.5 s the ad is expected on screen, with the skip view visible and one page.
        advance(1500);
        assertEquals(View.VISIBLE, main.finishTv.getVisibility());
        assertEquals(1, main.adPager.getAdapter().getCount());
        TestSupport.waitFor(() -> TestSupport.serverLog().substring(before).contains("GET /files/ad1.png"));
        TestSupport.waitFor(() -> TestSupport.serverLog().substring(before)
                .contains("method=adDetail2&adidList=[{\"adno\":\"A1001\"}]&status=0"));
        // Nothing starts before the ad time is up. After another 3 s, 4.5 s after launch in all,
        // home is expected.
        assertNull(next(main));
        advance(3000);
        assertEquals(HomeActivity.class.getName(), next(main));
    }

    @Test
    public void noOrEmptyCacheGoesStraightHome() {
        // Covers an empty cache, an empty list and text that is not JSON. Each is expected to go
        // home and finish within 1.5 s. The cache string is the failure message.
        for (String cached : new String[]{"", "{\"data\":[]}", "not json"}) {
            CatchesPreferences.setAdStr(AdUtil.AdType.start_page, cached);
            MainActivity main = launch();
            advance(1500);
            assertEquals(cached, HomeActivity.class.getName(), next(main));
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void skipLeavesAtOnceAndOnlyOnce() {
        CatchesPreferences.setAdStr(AdUtil.AdType.start_page, String.format(ONE_AD, ""));
        MainActivity main = launch();
        advance(1500);
        // The skip text is "Skip " followed by one digit, the countdown value.
        assertTrue(main.finishTv.getText().toString(), main.finishTv.getText().toString().matches("Skip \\d"));
        // checkedPerformClick fails unless the view is enabled and clickable before clicking.
        assertTrue(shadowOf(main.finishTv).checkedPerformClick());
        assertEquals(HomeActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
        // Five more seconds pass without a second start, so the countdown does not open home again
        // after skip.
        advance(5000);
        assertNull(next(main));
    }

    @Test
    public void leavingStopsTheCountdowns() {
        // Destroys once before the ad appears (0 ms) and once while it is showing (1.5 s). In
        // neither case may anything start afterwards.
        for (long wait : new long[]{0, 1500}) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            advance(wait);
            controller.pause().stop().destroy();
            advance(5000);
            assertNull(next(controller.get()));
        }
    }

    @Test
    public void tapOnAdWithUrlOpensHomeWithTheAd() {
        CatchesPreferences.setAdStr(AdUtil.AdType.start_page, String.format(ONE_AD, "https://ad.example/page"));
        MainActivity main = launch();
        advance(1500);
        ((View) main.adPager.findViewById(R.id.loadpageritem_img).getParent()).performClick();
        // The click above goes to the ad image's parent item. The started intent carries the ad as
        // a Serializable "data" extra, which HomeActivityTest feeds back to open the ad page.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AdRes.DataBean ad = (AdRes.DataBean) intent.getSerializableExtra("data");
        assertEquals("https://ad.example/page", ad.getUrl());
        // After the tap, the countdown no longer starts anything, and the activity is already
        // finishing.
        advance(3000);
        assertNull(next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void tapOnAdWithoutUrlDoesNothing() {
        CatchesPreferences.setAdStr(AdUtil.AdType.start_page, String.format(ONE_AD, ""));
        MainActivity main = launch();
        advance(1500);
        ((View) main.adPager.findViewById(R.id.loadpageritem_img).getParent()).performClick();
        // An ad without a URL ignores the tap and the splash stays open.
        assertNull(next(main));
        assertFalse(main.isFinishing());
    }
}
