/*
 * Exercises the update check and download. Launching the home screen fetches the version record
 * and shows a NormalDialog with its remark. Clicking Update downloads the package to the external
 * download folder and starts the installer. check builds a VersionModel from a JSON fragment, runs
 * checkVerSion on a plain activity and returns the latest dialog. The tests use it to show how
 * minVer and verNum choose between a forced, an optional or no dialog, and how the remark follows
 * the locale. A direct download of a missing file delivers the failure message and posts a
 * notification.
 */
package com.selnoto.main.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.selnoto.TestSupport;
import com.selnoto.camera.act.HomeActivity;
import com.selnoto.util.JsonParserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /**
     * A new instance is created for each test, so this holds the locale from before that test.
     */
    private final Locale systemLocale = Locale.getDefault();

    /** The device's external storage is there. */
    @Before
    public void mountStorage() {
        // Reports external storage as mounted, so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(systemLocale);
    }

    /**
     * Walks the view tree depth first and collects every TextView, nested ones included.
     */
    private static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(Dialog dialog) {
        List<TextView> views = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), views);
        List<String> out = new ArrayList<>();
        for (TextView v : views) {
            out.add(v.getText().toString());
        }
        return out;
    }

    private static Dialog check(String version) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wraps the fragment as the only element of the "data" array.
        VersionModel model = JsonParserHelper.getInstance().gsonObj("{\"data\":[" + version + "]}", VersionModel.class);
        new UpdateManager(activity, model).checkVerSion();
        // This returns whatever dialog was shown last, including one from an earlier call in the
        // same test. That is why the last case resets first.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateFromTheServersRecordDownloadsAndOpensTheInstaller() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        NormalDialog dialog = (NormalDialog) ShadowDialog.getLatestDialog();
        List<TextView> views = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), views);
        assertTrue(texts(dialog).contains("Version 2.2 measures faster."));
        // Clicks every TextView whose text is exactly "Update".
        for (TextView v : views) {
            if (v.getText().toString().equals("Update")) {
                v.performClick();
            }
        }
        // The download runs on another thread. Peeking waits without consuming the intent, which
        // is read next.
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent installer = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(installer.getData().getPath());
        // The package is expected at download/catches.apk under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "download/catches.apk"), apk);
        assertEquals("stand-in package for the update download\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertTrue(TestSupport.serverLog().contains("GET /files/catches.apk"));
    }

    @Test
    public void belowMinVerIsForcedBelowVerNumOptionalElseNone() {
        Locale.setDefault(Locale.US);
        // minVer 99999 is above the installed version, so only Update is offered and the dialog
        // cannot be cancelled.
        Dialog forced = check("{\"minVer\":99999,\"verNum\":99999}");
        assertTrue(texts(forced).contains("Update"));
        assertFalse(texts(forced).contains("Cancel"));
        assertFalse(shadowOf(forced).isCancelable());

        // These cases and the last one set the compared installed number at 20100. verNum 20101
        // gives an optional dialog with Cancel; verNum 20100 gives none.
        Dialog optional = check("{\"minVer\":10000,\"verNum\":20101}");
        assertTrue(texts(optional).contains("Cancel"));
        assertTrue(texts(optional).contains("Update"));

        // Clears the latest dialog, so null here means checkVerSion showed nothing.
        ShadowDialog.reset();
        assertNull(check("{\"minVer\":10000,\"verNum\":20100}"));
    }

    @Test
    public void remarkFollowsTheLanguageOrFallsBackToTheDefault() {
        // Remark texts are keyed by the language tags en and zh_Hans.
        String remark = "\"remark\":{\"en\":\"English note\",\"zh_Hans\":\"中文说明\"}";
        // Simplified Chinese selects the zh_Hans text and US English the en text. Without a
        // remark, the default message is expected.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertTrue(texts(check("{\"minVer\":0,\"verNum\":99999," + remark + "}")).contains("中文说明"));
        Locale.setDefault(Locale.US);
        assertTrue(texts(check("{\"minVer\":0,\"verNum\":99999," + remark + "}")).contains("English note"));
        assertTrue(texts(check("{\"minVer\":0,\"verNum\":99999}")).contains("A new version is available"));
    }

    @Test
    public void failedDownloadPostsTheFailureNotification() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous handler record the message code.
        final int[] what = {-1};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                what[0] = msg.what;
            }
        };
        // run is called directly, so the download of a file the server does not have happens on
        // the test thread.
        new DownLoadUtils(context, handler, "https://api1.service.example/files/missing.apk", "missing.apk").run();
        // Delivers the message the download posted to the handler.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(DownLoadUtils.MSG_FAILURE, what[0]);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A failed download is expected to post a notification with id 124.
        assertNotNull(shadowOf(manager).getNotification(124));
    }
}
