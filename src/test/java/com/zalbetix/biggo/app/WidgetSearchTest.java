/*
 * Exercises the search home-screen widget. It shows the text saved under appData in the DATA
 * preferences, or the layout's hint when nothing is saved, and a tap opens the search deep link.
 * SharedStorage.set redraws every placed widget while MainActivity runs, and malformed saved JSON
 * leaves the shown text unchanged.
 */
package com.zalbetix.biggo.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.zalbetix.biggo.stubs.JsBridgeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetSearchTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));

  @Test
  public void showsTheSavedTextAndATapOpensTheSearchLink() {
    int first = home.createWidget(widget_search.class, R.layout.widget_search);
    // With nothing saved yet, the widget shows the layout's default hint.
    assertEquals("Enter Keyword...", text(first));

    save("{\"text\":\"iphone 15\"}");
    int second = home.createWidget(widget_search.class, R.layout.widget_search);
    assertEquals("iphone 15", text(second));

    home.getViewFor(second).findViewById(R.id.relativeLayout_01).performClick();
    Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, search.getAction());
    // The tap opens a search link whose term is a single space and whose query is f=widget, not
    // the saved text.
    assertEquals(Uri.parse("biggo://com.zalbetix.biggo.app/search/ /?f=widget"), search.getData());
  }

  @Test
  public void sharedStorageSetRedrawsPlacedWidgets() throws Exception {
    JsBridgeHost js = JsBridgeHost.attach(RuntimeEnvironment.getApplication());
    int[] ids = home.createWidgets(widget_search.class, R.layout.widget_search, 2);
    Robolectric.buildActivity(MainActivity.class).setup();

    js.call("SharedStorage", "set", "{\"text\":\"galaxy s24\"}");
    // Runs the pending main-looper work, so the widget views are read only after the redraw it
    // carries.
    ShadowLooper.idleMainLooper();
    assertEquals("galaxy s24", text(ids[0]));
    assertEquals("galaxy s24", text(ids[1]));
  }

  @Test
  public void malformedSavedJsonLeavesTheWidgetAsItWas() {
    save("{\"text\":\"pixel 9\"}");
    int id = home.createWidget(widget_search.class, R.layout.widget_search);

    save("not json");
    // onUpdate is called directly while the bad data is stored; the widget must keep its earlier
    // text instead of clearing it or throwing.
    new widget_search().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
    assertEquals("pixel 9", text(id));
  }

  private void save(String appData) {
    // commit writes synchronously, so the widget sees the new value on its very next read.
    app.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit().putString("appData", appData).commit();
  }

  private String text(int widgetId) {
    return ((TextView) home.getViewFor(widgetId).findViewById(R.id.appwidget_text)).getText().toString();
  }
}
