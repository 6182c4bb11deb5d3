/*
 * Exercises the measuring screen under Robolectric. A synthetic PNG, with or without a row of
 * ruler ticks, is written to the cache directory and passed in the "object" extra, sometimes with
 * a fixed scale in "resultPixes". The helpers drive the activity through its lifecycle to window
 * focus, then send touches to the ruler view or watch the title view while the capture is saved.
 * The tests check the length text after a drag, the rendered label, the two saved captures and
 * their EXIF tag, and the toast-and-finish paths for a photo without a ruler and for an
 * undecodable file. Two small tests cover the grey conversion helper and blank-line handling in
 * text wrapping.
 */
package com.selnoto.camera.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.selnoto.util.OpenCVHelper;
import com.selnoto.util.PaintUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

@RunWith(RobolectricTestRunner.class)
public class CameraMeasureActTest {

    /** A 320 px wide photo (the screen's width): a ruler with a tick every 16 px over a fish shape. */
    public static String photo(boolean withRuler) throws Exception {
        // The 240 px height is also the ruler view height that the first test asserts.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        if (withRuler) {
            // Ticks start at x = 20 and step 16 while x < 300. That gives 20, 36, …, 292: eighteen
            // black bars, each 2 px wide, running from y 20 to 40. The 16 px spacing is the 1/16
            // scale the first test expects.
            for (int x = 20; x < 300; x += 16) {
                canvas.drawRect(x, 20, x + 2, 40, paint);
            }
        }
        // The oval spans x 40–280 and y 120–180. It is drawn in a dark colour that is not pure
        // black.
        paint.setColor(Color.rgb(60, 70, 50));
        canvas.drawOval(new RectF(40, 120, 280, 180), paint);
        // The file name includes the flag, so the ruler and no-ruler photos sit side by side.
        // Repeated calls overwrite the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + withRuler + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless and ignores the quality argument, so the tick pixels stay exactly black.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Runs only onCreate, for tests that expect the activity to finish during creation. A null
     * scale leaves the "resultPixes" extra out entirely.
     */
    private static ActivityController<CameraMeasureAct> create(String path, String resultPixes) {
        Intent intent = new Intent().putExtra("object", path);
        if (resultPixes != null) {
            intent.putExtra("resultPixes", resultPixes);
        }
        return Robolectric.buildActivity(CameraMeasureAct.class, intent).create();
    }

    private static ActivityController<CameraMeasureAct> open(String path, String resultPixes) {
        // Giving window focus and then idling the looper lets any work done on focus, or posted by
        // the lifecycle calls, run before the test touches views.
        ActivityController<CameraMeasureAct> controller = create(path, resultPixes).start().resume().visible();
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Multiplies the pixel distance by the scale, casts it to float and rounds half-up to one
     * decimal. For example, dx 154 and dy 31 give √24677 ≈ 157.09; × 1/16 ≈ 9.82, which becomes
     * 9.8 and the text "9.8cm".
     */
    private static float length(double dx, double dy, double scale) {
        return new BigDecimal((float) (Math.sqrt(dx * dx + dy * dy) * scale)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private static void touch(CameraMeasureAct act, int action, float x, float y) {
        // Down time and event time are both now, and meta state is 0. Coordinates are in the ruler
        // view's own space. Idling after each event lets posted redraws and text updates finish.
        act.rulerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Records what setFishedTv shows while the capture is taken. */
    private static List<String> watchTitle(CameraMeasureAct act) {
        // The watcher is attached only when the caller asks, so the list records only the texts
        // set after that point, which is during the save.
        final List<String> titles = new ArrayList<>();
        act.setFishedTv.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                titles.add(s.toString());
            }
        });
        return titles;
    }

    /** Pixels in the view's bounds, in its parent's coordinates, for which the test holds. */
    private static int count(View view, BiPredicate<Integer, Integer> test) {
        // Walks the view's bounds in its parent's coordinates, so the predicate must read an image
        // laid out in that same space, such as a capture of the root layout.
        int n = 0;
        for (int x = view.getLeft(); x < view.getRight(); x++) {
            for (int y = view.getTop(); y < view.getBottom(); y++) {
                n += test.test(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void measuresTheDraggedLengthAndSavesTheNamedCapture() throws Exception {
        CameraMeasureAct act = open(photo(true), null).get();
        int w = act.rulerView.getWidth(), h = act.rulerView.getHeight();
        assertEquals(240, h);
        // 16 px per centimetre, matching the tick spacing of the generated photo.
        double scale = 1 / 16.0;

        // The press lands two thirds across at mid-height, which is where the second test's
        // starting line ends.
        touch(act, MotionEvent.ACTION_DOWN, w * 2 / 3, h / 2);
        touch(act, MotionEvent.ACTION_MOVE, 260, 150);
        touch(act, MotionEvent.ACTION_UP, 260, 150);
        // The expected line runs from (w/3, h/2) to (260, 151). One end stays at a third of the
        // width, and the dragged end sits one pixel below the touch, the same 1 px vertical offset
        // the second test expects in the starting line.
        assertEquals(length(260 - w / 3, 151 - h / 2, scale) + "cm", act.fishlength.getText().toString());

        Bitmap screen = Bitmap.createBitmap(act.relRoot.getWidth(), act.relRoot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Shifting the canvas by the label's left and top puts its pixels at its parent
        // coordinates, which is where count looks. More than 20 pure-black pixels show the label
        // is drawn.
        canvas.translate(act.fishlength.getLeft(), act.fishlength.getTop());
        act.fishlength.draw(canvas);
        assertTrue(count(act.fishlength, (x, y) -> screen.getPixel(x, y) == Color.BLACK) > 20);

        // The name is set before the watcher is attached, so the first recorded title is what save
        // itself writes into setFishedTv.
        act.setFished.setText("Pike");
        List<String> titles = watchTitle(act);
        act.save.performClick();
        assertEquals("Pike", titles.get(0));
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        // Makes the second save happen at a later millisecond. The sort below expects the named
        // capture to come first.
        Thread.sleep(5);
        act.setFished.setText("");
        act.save.performClick();
        // Exactly two files are expected in the public pictures folder. Arrays.sort orders them by
        // path name.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        Arrays.sort(saved);
        assertEquals(2, saved.length);
        Bitmap named = BitmapFactory.decodeFile(saved[0].getPath());
        Bitmap untitled = BitmapFactory.decodeFile(saved[1].getPath());
        assertEquals(act.relRoot.getWidth(), named.getWidth());
        // In the title view's bounds, used as capture coordinates, more than 20 pixels differ in
        // red by over 100 between the named capture and the default-titled one.
        assertTrue(count(act.setFishedTv, (x, y) -> Math.abs(Color.red(named.getPixel(x, y)) - Color.red(untitled.getPixel(x, y))) > 100) > 20);
        assertNotNull(new ExifInterface(saved[0].getPath()).getAttribute(ExifInterface.TAG_DATETIME));
    }

    @Test
    public void givenScaleIsUsedAndAnEmptyNameGivesTheDefaultTitle() throws Exception {
        // The photo has no ruler, but a scale of 0.05 is given directly, so the screen stays open.
        CameraMeasureAct act = open(photo(false), "0.05").get();
        int w = act.rulerView.getWidth(), h = act.rulerView.getHeight();
        // Forces a redraw and a drawing-cache build of the root before the label is read.
        act.rulerView.invalidate();
        act.relRoot.buildDrawingCache();
        // With a 320 px view, integer division gives dx = 213 − 106 = 107 and dy = 1. √(107² + 1)
        // × 0.05 ≈ 5.3502, which rounds half-up to "5.4cm".
        assertEquals(length(w * 2 / 3 - w / 3, 1, 0.05) + "cm", act.fishlength.getText().toString());

        List<String> titles = watchTitle(act);
        act.save.performClick();
        // An empty name makes save show the default title.
        assertEquals("Fish ruler", titles.get(0));
    }

    @Test
    public void photoWithoutRulerClosesWithItsToast() throws Exception {
        // With no ruler and no scale, the activity shows the toast and finishes during onCreate.
        CameraMeasureAct act = create(photo(false), null).get();
        assertEquals("No ruler was recognised in this photo", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void undecodableFileCloses() throws Exception {
        // An empty file cannot be decoded. The scale is given so that the ruler check is not what
        // closes the screen.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        new FileOutputStream(file).close();
        CameraMeasureAct act = create(file.getPath(), "0.05").get();
        assertEquals("暂不支持该相机", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void grayTurnsEachPixelIntoItsGrey() {
        // Opaque red becomes 0x4c grey, consistent with a red weight of about 0.299 (0.299 × 255 ≈
        // 76 = 0x4c). Alpha is kept, and white and black map to themselves.
        int[] grey = OpenCVHelper.gray(new int[]{0xffff0000, 0x80ffffff, 0xff000000}, 3, 1);
        assertArrayEquals(new int[]{0xff4c4c4c, 0x80ffffff, 0xff000000}, grey);
    }

    @Test
    public void wrappedTextKeepsABlankLine() {
        // At 1000 px wide nothing wraps, so the two newlines yield an empty middle line.
        assertEquals(Arrays.asList("a", "", "b"), PaintUtils.getInstance().staticLayout(new Paint(), 1000, "a\n\nb"));
    }
}
