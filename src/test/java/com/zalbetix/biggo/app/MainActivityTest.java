/*
 * Covers MainActivity's life cycle under Robolectric. It becomes the application's root activity
 * and joins the back stack, and it hosts a React root view with the non-Fabric UI manager. It
 * shows a splash whose color follows day or night mode, leaves the stack once destroyed, and
 * rebroadcasts configuration changes to the application.
 */
package com.zalbetix.biggo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.uimanager.common.UIManagerType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void registersItselfShowsTheLightSplashAndClearsItselfOnDestroy() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();

    assertSame(activity, app.getRootActivity());
    assertTrue(app.isActivityInBackStack(MainActivity.class));
    ViewGroup content = activity.findViewById(android.R.id.content);
    ReactRootView rootView = (ReactRootView) content.getChildAt(0);
    // UIManagerType.DEFAULT is the non-Fabric renderer, consistent with TurboModules being off at
    // start.
    assertEquals(UIManagerType.DEFAULT, rootView.getUIManagerType());
    assertEquals(0xFFBBDEFB, splashColor(activity));

    // Runs pause, stop and destroy in the order the system would; after destroy, MainActivity must
    // no longer be listed.
    controller.pause().stop().destroy();
    assertFalse(app.isActivityInBackStack(MainActivity.class));
  }

  @Test
  @Config(qualifiers = "night")
  public void showsTheDarkSplashInNightMode() {
    // The night qualifier makes resources resolve from night variants, so the splash must show the
    // dark color instead of the light one.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(0xFF1A237E, splashColor(activity));
  }

  @Test
  public void rebroadcastsConfigurationChanges() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    Configuration newConfig = new Configuration(controller.get().getResources().getConfiguration());
    newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;

    controller.configurationChange(newConfig);

    List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    // Reads the newest broadcast, so anything sent earlier during setup does not affect the check.
    Intent broadcast = broadcasts.get(broadcasts.size() - 1);
    assertEquals("onConfigurationChanged", broadcast.getAction());
    assertEquals(Configuration.ORIENTATION_LANDSCAPE,
        ((Configuration) broadcast.getParcelableExtra("newConfig")).orientation);
  }

  /**
   * Reads the top-left pixel of the bitmap behind the splash layout's first child. Any background
   * other than a BitmapDrawable fails the cast.
   */
  private static int splashColor(MainActivity activity) {
    ViewGroup splash = activity.findViewById(com.zoontek.rnbootsplash.R.id.bootsplash_layout_id);
    return ((BitmapDrawable) splash.getChildAt(0).getBackground()).getBitmap().getPixel(0, 0);
  }
}
