/*
 * Builds the React packages the host registers, in a fixed order: React Native's main package,
 * then CodePush, boot splash, orientation and Expo. Only the host is stored. Resources and the
 * application context are read from it each time getPackages runs, not when the list is
 * constructed.
 */
package com.facebook.react;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.facebook.react.shell.MainReactPackage;
import com.microsoft.codepush.react.CodePush;
import com.zalbetix.biggo.app.R;
import com.zoontek.rnbootsplash.RNBootSplashPackage;

import expo.modules.ExpoModulesPackage;

import java.util.ArrayList;
import java.util.Arrays;

import org.wonday.orientation.OrientationPackage;

/**
 * The package list that React Native's autolinking generates: React Native's own package and the
 * packages of the npm libraries with Android code.
 */
public class PackageList {
  private final ReactNativeHost reactNativeHost;

  public PackageList(ReactNativeHost reactNativeHost) {
    this.reactNativeHost = reactNativeHost;
  }

  private Application getApplication() {
    return reactNativeHost.getApplication();
  }

  private Resources getResources() {
    return getApplication().getResources();
  }

  private Context getApplicationContext() {
    return getApplication().getApplicationContext();
  }

  public ArrayList<ReactPackage> getPackages() {
    // Each call makes new package instances. CodePush reads its deployment key from the
    // CodePushDeploymentKey string resource at that moment, so the host's application must already
    // exist.
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new CodePush(getResources().getString(R.string.CodePushDeploymentKey), getApplicationContext()),
      new RNBootSplashPackage(),
      new OrientationPackage(),
      new ExpoModulesPackage()
    ));
  }
}
