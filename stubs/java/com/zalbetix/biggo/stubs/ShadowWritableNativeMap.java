// Stand-in for React Native's native runtime: a Robolectric shadow of WritableNativeMap that
// writes into the Java entries of ShadowReadableNativeMap instead of a C++ map.
package com.zalbetix.biggo.stubs;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {
  @Implementation
  public void putBoolean(String key, boolean value) {
    put(key, value, ReadableType.Boolean);
  }

  @Implementation
  public void putDouble(String key, double value) {
    put(key, value, ReadableType.Number);
  }

  @Implementation
  public void putInt(String key, int value) {
    put(key, (double) value, ReadableType.Number);
  }

  @Implementation
  public void putNull(String key) {
    put(key, null, ReadableType.Null);
  }

  @Implementation
  public void putString(String key, String value) {
    put(key, value, value == null ? ReadableType.Null : ReadableType.String);
  }

  /**
   * Stores the map object itself, as putNativeArray below does the array, so later writes to it
   * show through; React Native moves the contents in, consuming the source.
   */
  @Implementation
  protected void putNativeMap(String key, ReadableNativeMap value) {
    put(key, value, value == null ? ReadableType.Null : ReadableType.Map);
  }

  @Implementation
  protected void putNativeArray(String key, ReadableNativeArray value) {
    put(key, value, value == null ? ReadableType.Null : ReadableType.Array);
  }

  @Implementation
  protected void mergeNativeMap(ReadableNativeMap source) {
    ShadowReadableNativeMap other = Shadow.extract(source);
    for (Map.Entry<String, Object> entry : other.values.entrySet()) {
      put(entry.getKey(), entry.getValue(), other.types.get(entry.getKey()));
    }
  }
}
