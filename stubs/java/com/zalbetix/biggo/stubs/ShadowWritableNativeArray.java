// Stand-in for React Native's native runtime: a Robolectric shadow of WritableNativeArray that
// appends to the Java items of ShadowReadableNativeArray instead of a C++ array.
package com.zalbetix.biggo.stubs;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WritableNativeArray.class)
public class ShadowWritableNativeArray extends ShadowReadableNativeArray {
  @Implementation
  public void pushNull() {
    push(null, ReadableType.Null);
  }

  @Implementation
  public void pushBoolean(boolean value) {
    push(value, ReadableType.Boolean);
  }

  @Implementation
  public void pushDouble(double value) {
    push(value, ReadableType.Number);
  }

  @Implementation
  public void pushInt(int value) {
    push((double) value, ReadableType.Number);
  }

  @Implementation
  public void pushString(String value) {
    push(value, value == null ? ReadableType.Null : ReadableType.String);
  }

  /**
   * Stores the array object itself, so later writes to it show through; React Native moves its
   * contents in, consuming it.
   */
  @Implementation
  protected void pushNativeArray(ReadableNativeArray value) {
    push(value, value == null ? ReadableType.Null : ReadableType.Array);
  }

  @Implementation
  protected void pushNativeMap(ReadableNativeMap value) {
    push(value, value == null ? ReadableType.Null : ReadableType.Map);
  }
}
