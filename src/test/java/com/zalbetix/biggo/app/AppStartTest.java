/*
 * Checks, under Robolectric, what the application sets up at start: TurboModules off, the exact
 * ordered list of React packages, and the orientation library's lifecycle callback.
 */
package com.zalbetix.biggo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.config.ReactFeatureFlags;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.wonday.orientation.OrientationActivityLifecycle;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void onCreateBuildsTheReactHostWithTheAppsPackages() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    // The package list below is read from the bridge's instance manager, so startup must leave the
    // TurboModule flag off.
    assertFalse(ReactFeatureFlags.useTurboModules);
    List<String> packages = new ArrayList<>();
    for (ReactPackage reactPackage : app.getReactNativeHost().getReactInstanceManager().getPackages()) {
      packages.add(reactPackage.getClass().getSimpleName());
    }
    // The order is checked exactly. CoreModulesPackage comes first, then PackageList's five
    // packages in their order, then the app's three own packages. Reordering, dropping or adding a
    // package fails here.
    assertEquals(List.of("CoreModulesPackage", "MainReactPackage", "CodePush", "RNBootSplashPackage",
        "OrientationPackage", "ExpoModulesPackage", "MyAppPackage", "SharedStoragePackager",
        "ActivityStarterReactPackage"), packages);
    // The application's private callback list is read by reflection, because Application exposes
    // no getter for it.
    List<Application.ActivityLifecycleCallbacks> callbacks =
        ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
    assertTrue(callbacks.contains(OrientationActivityLifecycle.getInstance()));
  }
}
