/*
 * Wraps the single SharedStorage native module in its own ReactPackage, so React Native registers
 * it apart from the other app modules. It adds no views.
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
 * Registers SharedStorage, which saves the search widget's data.
 */
public class SharedStoragePackager implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
    // Each call creates a new SharedStorage bound to the context React Native passes in.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new SharedStorage(reactApplicationContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
    // This package adds no views.
    return Collections.emptyList();
  }
}
