/*
 * React activity that inflates activity_example. When button_first is tapped, it starts the root
 * activity again and sends an eventReminderReceived event to JavaScript carrying a fixed
 * sessionId.
 */
package com.zalbetix.biggo.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class ExampleActivity extends ReactActivity  {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_example);
    View nameButton = this.findViewById(R.id.button_first);

    nameButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.v("BigGoRN", "BigGoRN");
        MainApplication app = (MainApplication) getApplication();
        Activity rootActivity =  app.getRootActivity();
        // This relies on MainActivity having registered itself as root in its onCreate; the intent
        // that started it is reused here.
        startActivity(rootActivity.getIntent());

        WritableMap params = Arguments.createMap();
        params.putString("sessionId", "Names");
        // getModule needs the ActivityStarter package to have been created by the React host
        // first.
        app.getModule().emitter(params);
      }
    });
  }
}
