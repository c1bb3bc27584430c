// Stand-in for React Native's native runtime: a Robolectric shadow of ReactBridge, whose static
// set-up would load the bridge's native library (libreactnativejni.so), which a JVM lacks.
package com.zalbetix.biggo.stubs;

import com.facebook.react.bridge.ReactBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReactBridge.class)
public class ShadowReactBridge {
  @Implementation
  public static void staticInit() {}
}
