// Stand-in for the device's home screen, which hosts the app's widgets: Robolectric's
// AppWidgetManager shadow, made to treat updates as a launcher does. A full update replaces the
// widget's views with the new RemoteViews; a partial update applies its RemoteViews onto the
// views the widget shows.
package com.zalbetix.biggo.stubs;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowHomeScreenWidgets extends ShadowAppWidgetManager {
  @Implementation
  @Override
  protected void __constructor__(Context context, IAppWidgetService service) {
    super.__constructor__(context, service);
    setAlwaysRecreateViewsDuringUpdate(true);
  }

  @Implementation
  protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
    views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
  }
}
