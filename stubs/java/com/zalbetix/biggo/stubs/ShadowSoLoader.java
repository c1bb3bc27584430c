// Stand-in for React Native's native runtime: a Robolectric shadow of SoLoader. A JVM has none of
// the app's .so files, so SoLoader starts in its test mode, where loading a library does nothing.
package com.zalbetix.biggo.stubs;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {
  @Implementation
  public static void init(Context context, boolean nativeExopackage) {
    SoLoader.setInTestMode();
  }
}
