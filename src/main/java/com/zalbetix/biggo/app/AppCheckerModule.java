/*
 * Lets JavaScript ask, through the native module registered as AppChecker, whether a given package
 * is installed on the device, and returns the answer as a resolved boolean promise.
 */
package com.zalbetix.biggo.app;

import android.content.pm.PackageManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AppCheckerModule extends ReactContextBaseJavaModule {

    public AppCheckerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void isAppInstalled(String packageName, Promise promise) {
        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        try {
            // The returned package info is discarded; only whether the lookup throws
            // NameNotFoundException matters, so a missing package resolves false rather than
            // rejecting.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            promise.resolve(true); // App is installed
        } catch (PackageManager.NameNotFoundException e) {
            promise.resolve(false); // App not installed
        }
    }

    @Override
    public String getName() {
        return "AppChecker";
    }
}
