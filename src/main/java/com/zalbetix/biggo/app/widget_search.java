/*
 * A home-screen widget provider that shows stored text and opens a VIEW intent when tapped. On
 * each update, updateAppWidget reads a JSON string from the DATA preferences and sets its text
 * field as the widget label. onUpdate then applies a partial update that attaches a click handler
 * launching the intent built by getUriIntent.
 */
package com.zalbetix.biggo.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import org.json.JSONException;
import org.json.JSONObject;

public class widget_search extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        try {
            SharedPreferences prefs = context.getSharedPreferences("DATA",Context.MODE_PRIVATE);
            // When appData is absent, this falls back to a JSON object with a text field, and
            // org.json accepts the single-quoted value. If the stored string is not valid JSON or
            // has no text field, a JSONException skips the update and leaves the widget unchanged.
            String appData  = prefs.getString("appData", "{\"text\":'Enter Keyword...'}");
            JSONObject appDataJson = new JSONObject(appData);
            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_search);
            views.setTextViewText(R.id.appwidget_text, appDataJson.getString("text"));
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The full update replaces the widget's views, so the click handler has to come
        // afterwards. It is added by the partial update, which merges into the existing views
        // instead of replacing them.
        for(int appWidgetId:appWidgetIds){
            widget_search.updateAppWidget(context, appWidgetManager, appWidgetId);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_search);
            // Request code 0 with the same intent for every widget yields one shared
            // PendingIntent, which FLAG_UPDATE_CURRENT refreshes in place.
            views.setOnClickPendingIntent(R.id.relativeLayout_01, PendingIntent.getActivity(context, 0, getUriIntent(), PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    private Intent getUriIntent (){
        String scheme = "biggo";
        String authority = scheme + "://com.zalbetix.biggo.app/";
        String slot = " ";
        String specific = "/?f=widget";

        // The path is built by plain concatenation after the authority: the search/ segment, then
        // slot, then specific, with no encoding applied.
        Uri uri = Uri.parse(authority + "search/" + slot + specific);

        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_VIEW);
        myIntent.setData(uri);
        return myIntent;
    }
}
