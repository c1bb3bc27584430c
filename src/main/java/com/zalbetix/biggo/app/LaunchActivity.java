package com.zalbetix.biggo.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry point: starts MainActivity only when MainApplication has no record of it running, and
 * always finishes itself.
 */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch main activity only when it is not already running
        if (!((MainApplication) getApplication()).isActivityInBackStack(MainActivity.class)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // Then finish and destroy this activity
        finish();
    }
}
