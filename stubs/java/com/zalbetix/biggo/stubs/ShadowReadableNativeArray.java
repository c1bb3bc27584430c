// Stand-in for React Native's native runtime: a Robolectric shadow of ReadableNativeArray that
// keeps the array's items in Java, where the native bridge keeps them in C++. ReadableNativeArray's
// own code reads them through the two import methods below.
package com.zalbetix.biggo.stubs;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(ReadableNativeArray.class)
public class ShadowReadableNativeArray {
  @RealObject ReadableNativeArray realArray;
  final List<Object> values = new ArrayList<>();
  final List<ReadableType> types = new ArrayList<>();

  @Implementation
  protected Object[] importArray() {
    return values.toArray();
  }

  @Implementation
  protected Object[] importTypeArray() {
    return types.toArray();
  }

  void push(Object value, ReadableType type) {
    values.add(value);
    types.add(type);
    // ReadableNativeArray caches what it imported; a write makes it import again.
    ReflectionHelpers.setField(ReadableNativeArray.class, realArray, "mLocalArray", null);
    ReflectionHelpers.setField(ReadableNativeArray.class, realArray, "mLocalTypeArray", null);
  }
}
