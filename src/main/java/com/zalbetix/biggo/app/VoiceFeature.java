/*
 * Native module VoiceFeature that lets JavaScript mute the notification sound stream through
 * AudioManager.
 */
package com.zalbetix.biggo.app;

import android.content.Context;
import android.media.AudioManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class VoiceFeature extends ReactContextBaseJavaModule {
  public final String REACT_CLASS = "VoiceFeature";
  private final ReactApplicationContext reactContext;

  public VoiceFeature(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void disabledVolume(){
    AudioManager audioManager = (AudioManager) this.reactContext.getSystemService(Context.AUDIO_SERVICE);
    // ADJUST_MUTE with flags 0 mutes the notification stream without showing the volume UI;
    // nothing in this module unmutes it.
    audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }
}
