/*
 * Drives the app's launcher activity under Robolectric and checks what it starts as the main
 * looper advances: the mind package's main activity after one second, or with no delay on a later
 * start; a store page when that package is absent; and finishing even when no activity resolves
 * the launch.
 */
package com.fenvalix.mind.unlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the activity class from the launch intent, so tests follow the manifest.
     */
    private Activity startApp() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> screen = Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), launcher).create().start().resume().get();
    }

    /**
     * Runs main-thread work due within millis; null means nothing started yet.
     */
    private Intent launchedAfter(long millis) {
        ShadowLooper.idleMainLooper(millis);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensMindAfterOneSecondOnFirstStartOnly() throws Exception {
        shadowOf(app.getPackageManager()).addPackage("com.fenvalix.mind");
        Activity screen = startApp();
        // 999 then 1 millisecond pins the delay at exactly 1000.
        assertNull(launchedAfter(999));
        assertEquals("com.fenvalix.mind.MainActivity", launchedAfter(1).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        startApp();
        assertNotNull(launchedAfter(0));
    }

    @Test
    public void opensStorePageWhenMindIsMissing() throws Exception {
        startApp();
        assertEquals("market://details?id=com.fenvalix.mind", launchedAfter(1000).getDataString());
    }

    @Test
    public void finishesWhenNothingOpensTheLaunch() throws Exception {
        // Starting an unresolvable intent now fails rather than being recorded.
        shadowOf(app).checkActivities(true);
        Activity screen = startApp();
        launchedAfter(1000);
        assertTrue(screen.isFinishing());
    }
}
