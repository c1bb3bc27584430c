package com.zalbetix.biggo.newarchitecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalbetix.biggo.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fabric and TurboModules need React Native's native runtime, so this follows the host up to them. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationReactNativeHostTest {
  @Test
  public void suppliesTheAutolinkedPackagesTheDelegateBuilderAndTheFabricUIManager() {
    MainApplicationReactNativeHost host = new MainApplicationReactNativeHost(RuntimeEnvironment.getApplication());

    List<String> packages = new ArrayList<>();
    for (ReactPackage reactPackage : host.getPackages()) {
      packages.add(reactPackage.getClass().getSimpleName());
    }
    assertEquals(List.of("MainReactPackage", "CodePush", "RNBootSplashPackage", "OrientationPackage",
        "ExpoModulesPackage"), packages);
    assertEquals("index", host.getJSMainModuleName());
    assertFalse(host.getUseDeveloperSupport());
    assertTrue(host.getReactPackageTurboModuleManagerDelegateBuilder()
        instanceof MainApplicationTurboModuleManagerDelegate.Builder);
    List<JSIModuleSpec> specs = host.getJSIModulePackage().getJSIModules(
        new ReactApplicationContext(RuntimeEnvironment.getApplication()), new JavaScriptContextHolder(0));
    assertEquals(1, specs.size());
    assertEquals(JSIModuleType.UIManager, specs.get(0).getJSIModuleType());
  }
}
