/*
 * Empty AppCompat activity that runs only the default creation step and sets no content of its
 * own.
 */
package com.zalbetix.biggo.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CameraActivity extends AppCompatActivity {
    @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }
}
