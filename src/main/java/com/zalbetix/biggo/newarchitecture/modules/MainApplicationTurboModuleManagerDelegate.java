package com.zalbetix.biggo.newarchitecture.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate;

import java.util.List;

/**
 * The app's TurboModuleManagerDelegate. The app has no C++ TurboModules of its own, so React
 * Native's default delegate serves the packages.
 */
public class MainApplicationTurboModuleManagerDelegate {
  public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {
    @Override
    protected ReactPackageTurboModuleManagerDelegate build(
        ReactApplicationContext context, List<ReactPackage> packages) {
      return new DefaultTurboModuleManagerDelegate.Builder()
          .setPackages(packages)
          .setReactApplicationContext(context)
          .build();
    }
  }
}
