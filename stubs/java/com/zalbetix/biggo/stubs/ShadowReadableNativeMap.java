// Stand-in for React Native's native runtime: a Robolectric shadow of ReadableNativeMap that keeps
// the map's entries in Java, where the native bridge keeps them in C++. ReadableNativeMap's own
// code reads them through the three import methods below.
package com.zalbetix.biggo.stubs;

import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(ReadableNativeMap.class)
public class ShadowReadableNativeMap {
  @RealObject ReadableNativeMap realMap;
  final Map<String, Object> values = new LinkedHashMap<>();
  final Map<String, ReadableType> types = new LinkedHashMap<>();

  @Implementation
  protected String[] importKeys() {
    return values.keySet().toArray(new String[0]);
  }

  @Implementation
  protected Object[] importValues() {
    return values.values().toArray();
  }

  @Implementation
  protected Object[] importTypes() {
    return types.values().toArray();
  }

  void put(String key, Object value, ReadableType type) {
    values.put(key, value);
    types.put(key, type);
    // ReadableNativeMap caches what it imported; a write makes it import again.
    ReflectionHelpers.setField(ReadableNativeMap.class, realMap, "mKeys", null);
    ReflectionHelpers.setField(ReadableNativeMap.class, realMap, "mLocalMap", null);
    ReflectionHelpers.setField(ReadableNativeMap.class, realMap, "mLocalTypeMap", null);
  }
}
