/*
 * Native module exposed to JavaScript as ActivityStarter. It opens ExampleActivity from whatever
 * activity is in front, and it pushes eventReminderReceived events back to JavaScript through the
 * device event emitter. The context is kept in a field so emitter can reach the JavaScript module
 * after construction.
 */
package com.zalbetix.biggo.app;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

class ActivityStarterModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;

    ActivityStarterModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ActivityStarter";
    }

    @ReactMethod
    void navigateToExample() {
        // If no activity is in the foreground, nothing is started, because the intent is built
        // from that activity.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.startActivity(
                    new Intent(currentActivity, ExampleActivity.class));
        }
    }

    /**
     * Native code outside the bridge, such as ExampleActivity, reaches this instance through
     * MainApplication.getModule.
     */
    void emitter( WritableMap eventInfo) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("eventReminderReceived", eventInfo);
    }
}
