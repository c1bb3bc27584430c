/*
 * Native module SharedStorage that lets JavaScript save a string and then asks every widget_search
 * home-screen widget to update. The value goes into the private preferences file DATA under the
 * key appData.
 */
package com.zalbetix.biggo.app;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SharedStorage extends ReactContextBaseJavaModule {
    ReactApplicationContext context;

    public SharedStorage(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @ReactMethod
    public void set(String appData) {
        SharedPreferences sharedPref = this.context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("appData", appData);
        // commit writes synchronously, so the value is stored before the widgets are told to
        // update.
        editor.commit();
        // Without a foreground activity the value is still saved, but no update broadcast is sent.
        if(getCurrentActivity()==null){
            return;
        }
        Intent intent = new Intent(getCurrentActivity().getApplicationContext(), widget_search.class);

        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        // Collects the IDs of the placed widget_search widgets, so that the update broadcast
        // covers each of them.
        int[] ids = AppWidgetManager.getInstance(getCurrentActivity().getApplicationContext())
                .getAppWidgetIds(new ComponentName(getCurrentActivity().getApplicationContext(), widget_search.class));

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        getCurrentActivity().getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return "SharedStorage";
    }
}
