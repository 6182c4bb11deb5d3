/*
 * Drives the share screens against the share SDK stub, which logs every share under the tag
 * "ShareSDK" as "share <name> <params map>". lastShare reads back the newest such line. One test
 * shares a capture from the camera screen's popup. Another checks that only QZone gets the site
 * field and that cancel closes the popup. A third shows the platform page with no platform chosen
 * and checks the orientation lock and the custom logo. The last runs the auth-page plug-in over a
 * three-child title bar.
 */
package com.selnoto.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnoto.R;
import com.selnoto.camera.act.CameraMeasureAct;
import com.selnoto.camera.act.CameraMeasureActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import cn.sharesdk.framework.TitleLayout;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Needs at least one ShareSDK log entry, because with none get(-1) throws.
     */
    private static String lastShare() {
        return ShadowLog.getLogsForTag("ShareSDK").get(ShadowLog.getLogsForTag("ShareSDK").size() - 1).msg;
    }

    /**
     * Searches depth first: the view itself, then each child in index order. It returns the first
     * TextView whose text equals the given text exactly, or null if there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void shareButtonSharesTheCaptureOnTheTappedPlatform() throws Exception {
        Intent intent = new Intent().putExtra("object", CameraMeasureActTest.photo(true));
        CameraMeasureAct act = Robolectric.buildActivity(CameraMeasureAct.class, intent).setup().get();
        act.findViewById(R.id.share).performClick();
        // The popup opened by the share button is found as the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Runs queued main-thread work, such as the list's layout, so position 0 has a view
        // holder.
        ShadowLooper.idleMainLooper();

        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.shareRv);
        assertEquals(10, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder wechat = list.findViewHolderForAdapterPosition(0);
        // The list shows the label "WeChat", while the share logged below names the platform
        // "Wechat".
        assertEquals("WeChat", ((TextView) wechat.itemView.findViewById(R.id.strTv)).getText().toString());
        wechat.itemView.performClick();

        // The capture is taken to be the first file in the public Pictures directory.
        File capture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
        // The log line is also the failure message, so a failed check shows what was shared.
        assertTrue(lastShare(), lastShare().startsWith("share Wechat "));
        assertTrue(lastShare(), lastShare().contains("imagePath=" + capture.getPath()));
        // Tapping a platform also closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void qzoneGetsTheSiteFieldsAndCancelCloses() {
        Activity activity = activity();
        SelectSharePopupWindow window = new SelectSharePopupWindow(activity, new Share(ShareType.ImgAmountfish, "/p.jpg"));
        // Only QZone adds siteUrl to the shared fields. The QQ share right after it must not
        // contain that field.
        window.showShare(activity, "QZone");
        assertTrue(lastShare(), lastShare().contains("siteUrl=https://www.app.example"));
        window.showShare(activity, "QQ");
        assertFalse(lastShare(), lastShare().contains("siteUrl"));

        // The cancel check needs a showing popup, so it is first shown on the decor view at
        // gravity 0 and offset 0, 0.
        window.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        window.getContentView().findViewById(R.id.shareCancelBtn).performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void withoutPlatformThePageListsPlatformsAndLogos() {
        Activity activity = activity();
        final boolean[] logoTapped = {false};
        OnekeyShare oks = new OnekeyShare();
        oks.setImagePath("/p.jpg");
        oks.setCustomerLogo(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "Mine", v -> logoTapped[0] = true);
        // The current orientation is saved so the check after the page closes can compare against
        // it.
        int before = activity.getRequestedOrientation();
        oks.show(activity);
        // With a portrait configuration, showing the page locks the orientation to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Dialog page = ShadowDialog.getLatestDialog();
        withText(page.getWindow().getDecorView(), "Twitter").performClick();
        // Only the image path is shared, because no other field was set.
        assertEquals("share Twitter {imagePath=/p.jpg}", lastShare());
        assertFalse(page.isShowing());
        // Queued main-thread work runs before the orientation is checked for its old value.
        ShadowLooper.idleMainLooper();
        assertEquals(before, activity.getRequestedOrientation());

        // Adds the landscape qualifier, so the next show must lock to landscape.
        RuntimeEnvironment.setQualifiers("+land");
        oks.show(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The custom logo's label "Mine" is on the page, and tapping it runs the listener given in
        // setCustomerLogo.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mine").performClick();
        assertTrue(logoTapped[0]);
    }

    @Test
    public void authPagePlugInHidesTheLogoAndTheTitleBarsLastChild() {
        // A title bar with three plain children. After onCreate, child 1 must stay visible while
        // child 2 is GONE, and the logo flag must be set.
        TitleLayout title = new TitleLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            title.addView(new View(RuntimeEnvironment.getApplication()));
        }
        MyAuthPageAdapter adapter = new MyAuthPageAdapter();
        adapter.setTitleLayout(title);
        adapter.onCreate();
        assertEquals(View.VISIBLE, title.getChildAt(1).getVisibility());
        assertEquals(View.GONE, title.getChildAt(2).getVisibility());
        assertTrue(adapter.isLogoHidden());
    }
}
