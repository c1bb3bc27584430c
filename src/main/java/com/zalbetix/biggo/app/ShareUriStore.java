/*
 * Keeps one list of shared texts and one of shared URIs in the private SharePrefs preferences so
 * that JavaScript can save, read back and clear them. Each list is held as a JSON array string
 * under its own key. saveSharedData overwrites both lists, getSharedData rebuilds them into a
 * single JSON object string, and deleteSharedData removes both keys.
 */
package com.zalbetix.biggo.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareUriStore extends ReactContextBaseJavaModule {
    private static final String PREFERENCES_NAME = "SharePrefs";
    private static final String KEY_SHARED_TEXTS = "sharedTexts";
    private static final String KEY_SHARED_URIS = "sharedUris";

    public ShareUriStore(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ShareUriStore";
    }

    @ReactMethod
    public void getSharedData(Promise promise) {
        try {
            SharedPreferences prefs = getReactApplicationContext()
                    .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

            // Get string values and construct JSON array
            String jsonUris = prefs.getString(KEY_SHARED_URIS, "[]");
            String jsonTexts = prefs.getString(KEY_SHARED_TEXTS, "[]");

            JSONObject jsonResult = new JSONObject();
            JSONArray arrayTexts = new JSONArray(jsonTexts);
            jsonResult.put("texts", arrayTexts);
            JSONArray arrayUris = new JSONArray(jsonUris);
            jsonResult.put("uris", arrayUris);
            // The result is resolved as a string, not a map, so the caller must parse it; saving
            // texts ["hi"] and uris ["a"] yields {"texts":["hi"],"uris":["a"]}.
            promise.resolve(jsonResult.toString());
        } catch (Exception e) {
            promise.reject("Error", e);
        }
    }

    @ReactMethod
    public void saveSharedData(ReadableArray texts, ReadableArray uris, Promise promise) {
        try {
            // Convert arrays to JSON strings
            JSONArray textsArray = new JSONArray();
            for (Object text : texts.toArrayList()) {
                textsArray.put(text);
            }

            JSONArray urisArray = new JSONArray();
            for (Object uri : uris.toArrayList()) {
                urisArray.put(uri);
            }

            SharedPreferences prefs = getReactApplicationContext()
                    .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_SHARED_TEXTS, textsArray.toString());
            editor.putString(KEY_SHARED_URIS, urisArray.toString());
            // apply() writes to disk in the background, so the promise resolves before the write
            // finishes; a later read in this process still sees the new values from memory.
            editor.apply();

            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("Error", e);
        }
    }

    @ReactMethod
    public void deleteSharedData(Promise promise) {
        try {
            SharedPreferences prefs = getReactApplicationContext()
                    .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(KEY_SHARED_TEXTS);
            editor.remove(KEY_SHARED_URIS);

            // Both removals go through one editor, so they are written together, and the promise
            // resolves only once that write reports success.
            if (editor.commit()) {  // Using commit() for synchronous operation
                promise.resolve(null);
            } else {
                promise.reject("Error", "Failed to delete shared data");
            }
        } catch (Exception e) {
            promise.reject("Error", e);
        }
    }
}
