/*
 * Registers ActivityStarterModule with React Native and keeps a handle to the module instance it
 * creates, so native code outside the bridge can call it. getModule returns null until
 * createNativeModules has run, and each run replaces the stored module. No view managers are
 * contributed.
 */
package com.zalbetix.biggo.app;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityStarterReactPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
    ActivityStarterModule activityStarterModule = new ActivityStarterModule(reactApplicationContext);
    // Storing the instance lets MainApplication.getModule forward ExampleActivity's events to this
    // module.
    setModule(activityStarterModule);
    List<NativeModule> modules = new ArrayList<>();
    modules.add(activityStarterModule);
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
    return Collections.emptyList();
  }

  private ActivityStarterModule mActivityStarterModule;

  public void setModule(ActivityStarterModule activityStarterModule) {
    mActivityStarterModule = activityStarterModule;
  }

  public ActivityStarterModule getModule() {
    return mActivityStarterModule;
  }
}
