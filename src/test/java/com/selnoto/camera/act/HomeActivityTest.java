/*
 * Exercises the home screen. An ad bean passed in the "data" extra opens the ad web page with its
 * url and id. Launching without one shows the update dialog from the version request. The
 * take-photo button starts an image capture whose output URI comes from a fake media provider
 * registered under MediaStore's authority before each test. A successful camera result opens the
 * measure screen with the photo path, and a cancelled one opens nothing.
 */
package com.selnoto.camera.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.flyco.dialog.widget.NormalDialog;
import com.selnoto.R;
import com.selnoto.TestSupport;
import com.selnoto.library.ad.act.AdWebViewAct;
import com.selnoto.library.ad.model.AdRes;
import com.selnoto.util.JsonParserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void adFromSplashOpensTheAdPage() {
        // The bean is parsed with the app's own JSON helper, so it has the same shape as one taken
        // from a server reply.
        AdRes.DataBean ad = ((AdRes) JsonParserHelper.getInstance().gsonObj(
                "{\"data\":[{\"adno\":\"A1001\",\"url\":\"https://ad.example/p\"}]}", AdRes.class)).getData().get(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("data", ad)).setup().get();
        // The ad's url goes to the "url" extra and its adno to "id".
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(AdWebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ad.example/p", web.getStringExtra("url"));
        assertEquals("A1001", web.getStringExtra("id"));
    }

    @Test
    public void versionRecordFromTheServerShowsTheUpdateDialog() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The version request answers on a real thread, so this polls for up to 15 s until the
        // dialog appears.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The request log is checked only after the dialog appeared.
        assertTrue(TestSupport.serverLog().contains("GET /public/getNewVersion"));
    }

    /** The device's media provider, which turns the camera's output file into a content URI. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpMediaProvider() {
        // Registered before each test, so content-resolver calls to the media authority reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void cameraResultOpensTheMeasureScreenWithThePhoto() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.takePhoto).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content://media/external/images/media/1", camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());

        // The camera intent is passed as the original request. The data is null because the photo
        // goes to the output URI.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        Intent measure = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraMeasureAct.class.getName(), measure.getComponent().getClassName());
        String path = measure.getStringExtra("object");
        // The assertion message is the path itself, so a failure shows what was produced.
        assertTrue(path, path.matches(".*/DCIM/fish_\\d+\\.jpg"));
    }

    @Test
    public void cancelledCameraOpensNothing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.takePhoto).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        // A cancelled result must not start the measure screen.
        shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
