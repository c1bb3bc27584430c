/*
 * Checks that the launcher activity starts MainActivity only when MainActivity is not already on
 * the application's activity stack, and that it finishes itself in both cases.
 */
package com.zalbetix.biggo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
  @Test
  public void startsMainActivityOnlyWhenItIsNotRunning() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

    // setup() runs create, start and resume, so any forwarding must happen during the activity's
    // startup.
    LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
    assertEquals(MainActivity.class.getName(),
        shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    assertTrue(first.isFinishing());

    // Marks MainActivity as running, as when the launcher is tapped with the app already open, so
    // the second launch must start nothing.
    app.addActivityToStack(MainActivity.class);
    LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
    assertNull(shadowOf(second).getNextStartedActivity());
    assertTrue(second.isFinishing());
  }
}
