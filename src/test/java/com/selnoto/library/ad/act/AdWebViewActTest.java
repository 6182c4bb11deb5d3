/*
 * Exercises the ad web page, opened with "title", "url" and "id" extras. It shows the title and
 * loads the page with User-Agent and SFDeviceId headers. It reports the view to the server with
 * status=1. Back walks through followed pages before finishing, and an intent without extras loads
 * nothing.
 */
package com.selnoto.library.ad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnoto.TestSupport;
import com.selnoto.network.HttpClientHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewActTest {

    /**
     * The other pages in these tests are built from this URL by adding fragments.
     */
    private static final String PAGE = "https://api1.service.example/files/ad.html";

    /** Butterknife's debouncing listener re-enables clicks through the main looper. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static AdWebViewAct open() {
        Intent intent = new Intent().putExtra("title", "Spring sale").putExtra("url", PAGE).putExtra("id", "A1001");
        return Robolectric.buildActivity(AdWebViewAct.class, intent).setup().get();
    }

    @Test
    public void showsTitleLoadsWithHeadersAndReportsTheView() throws Exception {
        // Records the log length first, so only requests made after opening are searched.
        int before = TestSupport.serverLog().length();
        AdWebViewAct act = open();
        assertEquals("Spring sale", act.title.getText().toString());
        ShadowWebView web = shadowOf(act.web);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(HttpClientHelper.getInstance().getMeta(), web.getLastAdditionalHttpHeaders().get("User-Agent"));
        // The device id expected under Robolectric.
        assertEquals("robolectric-device", web.getLastAdditionalHttpHeaders().get("SFDeviceId"));
        // The report is sent over the network on another thread, so this polls the log.
        TestSupport.waitFor(() -> TestSupport.serverLog().substring(before)
                .contains("method=adDetail2&adidList=[{\"adno\":\"A1001\"}]&status=1"));
    }

    @Test
    public void backGoesThroughFollowedPagesThenCloses() {
        AdWebViewAct act = open();
        ShadowWebView web = shadowOf(act.web);
        // Calling the client's hook directly is expected to load each followed URL in the same
        // WebView.
        web.getWebViewClient().shouldOverrideUrlLoading(act.web, PAGE + "#a");
        web.getWebViewClient().shouldOverrideUrlLoading(act.web, PAGE + "#b");
        assertEquals(PAGE + "#b", web.getLastLoadedUrl());
        // Makes the shadow report history, so the first back is expected to call goBack once
        // rather than finish.
        web.setCanGoBack(true);
        act.back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(act.isFinishing());
        // Without this idle, the debounced listener would still block the next click.
        ShadowLooper.idleMainLooper();

        // After one more followed page and one back, the screen is expected to finish.
        web.getWebViewClient().shouldOverrideUrlLoading(act.web, PAGE + "#a");
        act.back.performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void backWithoutHistoryCloses() {
        AdWebViewAct act = open();
        act.back.performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void noExtrasLoadsNothing() {
        // With no extras, nothing is loaded and the title is empty.
        AdWebViewAct act = Robolectric.buildActivity(AdWebViewAct.class).setup().get();
        assertNull(shadowOf(act.web).getLastLoadedUrl());
        assertEquals("", act.title.getText().toString());
    }
}
