/*
 * Exercises the two-page welcome guide. The first MainActivity launch starts WelcomeActivity. Its
 * dot row marks the current page by background drawable, and the start button shows only on the
 * last page and opens HomeActivity. After that, a new MainActivity starts nothing. The page images
 * follow the default locale and are read by reflection, and the locale is restored after each
 * test.
 */
package com.selnoto.camera.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selnoto.R;
import com.selnoto.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * JUnit creates a new instance for each test, so this holds the locale from before that test.
     */
    private final Locale systemLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(systemLocale);
    }

    private static int dotBackground(WelcomeActivity activity, int index) {
        // Returns the drawable resource id the dot's background was loaded from.
        return shadowOf(activity.viewGroup.getChildAt(index).getBackground()).getCreatedFromResId();
    }

    @Test
    public void firstRunWalksThePagerToStartThenNoWelcomeAgain() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent MainActivity started is reused to build the welcome screen, so any extras it
        // carries are kept.
        Intent welcome = shadowOf(first).getNextStartedActivity();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();

        assertEquals(2, activity.guidePager.getAdapter().getCount());
        assertEquals(2, activity.viewGroup.getChildCount());
        assertEquals(R.drawable.dot_sel, dotBackground(activity, 0));
        assertEquals(R.drawable.dot, dotBackground(activity, 1));
        assertEquals(View.GONE, activity.beginTv.getVisibility());

        // Jumps to the last page without animation. Idling runs the page-change callbacks that
        // swap the dots and show the button.
        activity.guidePager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.dot, dotBackground(activity, 0));
        assertEquals(R.drawable.dot_sel, dotBackground(activity, 1));
        assertEquals(View.VISIBLE, activity.beginTv.getVisibility());

        activity.beginTv.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The welcome guide is now marked as seen, so this launch starts nothing and the activity
        // stays open.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    @Test
    public void startButtonHiddenAndInactiveBeforeTheLastPage() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Halfway between the pages, the button stays hidden. A direct click on it from the first
        // page starts nothing.
        activity.onPageScrolled(0, 0.5f, 10);
        assertEquals(View.GONE, activity.beginTv.getVisibility());
        activity.onClick(activity.beginTv);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pagesFollowTheLanguage() throws Exception {
        // Each row gives a locale and its two expected page images. Locales not listed, such as
        // Germany, fall back to the English images.
        Object[][] cases = {
                {Locale.SIMPLIFIED_CHINESE, R.drawable.welcome_one_ch, R.drawable.welcome_two_ch},
                {Locale.TRADITIONAL_CHINESE, R.drawable.welcome_one_zhwt, R.drawable.welcome_two_zhwt},
                {Locale.JAPAN, R.drawable.welcome_one_ja, R.drawable.welcome_two_ja},
                {Locale.US, R.drawable.welcome_one_en, R.drawable.welcome_two_en},
                {Locale.GERMANY, R.drawable.welcome_one_en, R.drawable.welcome_two_en},
        };
        // The chosen images sit in a private field, so reflection reads them.
        Field images = WelcomeActivity.class.getDeclaredField("imagesIDS");
        images.setAccessible(true);
        for (Object[] c : cases) {
            Locale.setDefault((Locale) c[0]);
            // A fresh activity is built after each locale change.
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            assertArrayEquals(c[0].toString(), new int[]{(Integer) c[1], (Integer) c[2]}, (int[]) images.get(activity));
        }
    }
}
