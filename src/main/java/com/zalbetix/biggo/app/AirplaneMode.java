/*
 * Native module AirplaneMode that tells JavaScript whether airplane mode is on, by reading the
 * system setting and settling a promise.
 */
package com.zalbetix.biggo.app;

import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AirplaneMode extends ReactContextBaseJavaModule {
  public final String REACT_CLASS = "AirplaneMode";
  private final ReactApplicationContext reactContext;
  private String TAG = "AirplaneMode";

  public AirplaneMode(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void isAirplaneEnabled(Promise p){
    try {
      // The setting is read as an integer. A value of 1 resolves true, and any other value
      // resolves false.
      int status = Settings.System.getInt(this.reactContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
      p.resolve(status==1);
    }catch (Settings.SettingNotFoundException e ){
      Log.e(TAG, "err", e);
      p.reject("-1", "get airplane mode fail", e);
    }

  }

  @Override public String getName() {
    return REACT_CLASS;
  }

}
