/*
 * Supplies the app's own native modules to React Native through the ReactPackage interface. Every
 * module gets the same application context, and no view managers are added.
 */
package com.zalbetix.biggo.app;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's native modules that JavaScript calls directly.
 */
public class MyAppPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
    // Each call builds a fresh list of new module instances, so each React context gets its own
    // modules. They reach React Native in the order they are added here.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new AirplaneMode(reactApplicationContext));
    modules.add(new AppCheckerModule(reactApplicationContext));
    modules.add(new ImageOptimizer(reactApplicationContext));
    modules.add(new ImageUtil(reactApplicationContext));
    modules.add(new MediaCodecInfoModule(reactApplicationContext));
    modules.add(new ShareUriStore(reactApplicationContext));
    modules.add(new VoiceFeature(reactApplicationContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
    // This package adds no views.
    return Collections.emptyList();
  }
}
