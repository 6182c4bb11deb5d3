/*
 * Robolectric test that launches MainActivity and checks that the next activity it starts is
 * WelcomeActivity.
 */
package com.selnoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnoto.camera.act.WelcomeActivity;
import com.selnoto.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher on a first run opens the welcome pager; prints the screen it reaches. */
    @Test
    public void firstRunReachesWelcome() {
        // setup drives create, start and resume, so launch logic in any of those runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Null when nothing was started, in which case the next line throws a NullPointerException
        // instead of reporting a failed assertion.
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("Screen reached: " + next.getComponent().getClassName());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
