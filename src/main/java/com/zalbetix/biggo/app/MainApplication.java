/*
 * Application object that builds the React Native host and records which activity classes are
 * alive. It also holds the root activity and the ActivityStarter package, so native code can reach
 * JavaScript. The host's getPackages stores the ActivityStarterReactPackage it creates, so
 * getModule works only after React Native has requested packages and created modules. MainActivity
 * adds itself to and removes itself from the running list, LaunchActivity checks that list, and
 * ExampleActivity reads the root activity and the module.
 */
package com.zalbetix.biggo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.soloader.SoLoader;
import com.zalbetix.biggo.newarchitecture.MainApplicationReactNativeHost;
import com.microsoft.codepush.react.CodePush;

import expo.modules.ApplicationLifecycleDispatcher;
import expo.modules.ReactNativeHostWrapper;

import java.util.ArrayList;
import java.util.List;

import org.wonday.orientation.OrientationActivityLifecycle;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Behaves as a set: each class appears at most once. Two live instances of the same activity
   * therefore count as one, and the first removal clears it.
   */
  private ArrayList<Class> runningActivities = new ArrayList<Class>();

  /**
   * Adding a class that is already present is ignored, and removing an absent class does nothing.
   */
  public void addActivityToStack(Class activity)
  {
    if(!runningActivities.contains(activity)) {
      runningActivities.add(activity);
    }
  }

  public void removeActivityFromStack(Class activity)
  {
    if(runningActivities.contains(activity)) {
      runningActivities.remove(activity);
    }
  }

  public boolean isActivityInBackStack(Class activity)
  {
    return runningActivities.contains(activity);
  }

  private final ReactNativeHost mNewArchitectureNativeHost = new ReactNativeHostWrapper(
      this,
      new MainApplicationReactNativeHost(this)
  );


  private final ReactNativeHost mReactNativeHost = new ReactNativeHostWrapper(
      this,
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // With developer support off, the bundle is loaded from getJSBundleFile rather than from
          // a packager server.
          return false;
        }

        @Override
        protected String getJSBundleFile() {
          // CodePush supplies the bundle path, which lets it point at an updated bundle instead of
          // the one shipped with the app.
          return CodePush.getJSBundleFile();
        }


      @Override
      protected List<ReactPackage> getPackages() {
        // The package is handed to MainApplication before it joins the list, so getModule can
        // later reach the module the package creates.
        ActivityStarterReactPackage activityStarterReactPackage = new ActivityStarterReactPackage();
        ((MainApplication) getApplication()).setPackage(activityStarterReactPackage);
          // PackageList holds the autolinked packages, and the three local packages are appended
          // after them.
          List<ReactPackage> packages =  new PackageList(this).getPackages();
          packages.add(new MyAppPackage());
          packages.add(new SharedStoragePackager());
          packages.add(activityStarterReactPackage);
        return packages;
      }

      @Override
      protected String getJSMainModuleName() {
        return "index";
      }
    });




  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // TurboModules are switched off before the host is first used below.
    ReactFeatureFlags.useTurboModules = false;
    // SoLoader must be initialised before the next line builds the ReactInstanceManager, which
    // getReactInstanceManager creates on its first call; initializeFlipper itself has an empty
    // body.
    SoLoader.init(this, /* native exopackage */ false);
    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
    ApplicationLifecycleDispatcher.onApplicationCreate(this);
    registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
  }

  /**
   * Set by MainActivity.onCreate, and null until then.
   */
  private Activity mRootActivity = null;

  public void setRootActivity(Activity mRootActivity)
  {
    this.mRootActivity = mRootActivity;
  }

  public Activity getRootActivity()
  {
    return this.mRootActivity;
  }


  private ActivityStarterReactPackage mReactPackage;

  public void setPackage(ActivityStarterReactPackage mReactPackage)
  {
    this.mReactPackage = mReactPackage;
  }

  /**
   * getPackages must have run first; before that, mReactPackage is null and this call fails.
   */
  public ActivityStarterModule getModule() {
    return mReactPackage.getModule();
  }

  private static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {
  }
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Forwards configuration changes to Expo's lifecycle listeners after the default handling.
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig);
  }

}
