// Stand-in for the Android variant of androidx.paging's logger: Maven Central serves paging-common
// only as its JVM variant, whose logger prints every paging event to standard output. On Android
// it goes through android.util.Log, for the tag "Paging" at the levels that tag allows.
package com.zalbetix.biggo.stubs;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "androidx.paging.PagingLogger")
public class ShadowPagingLogger {
  @Implementation
  public boolean isLoggable(int level) {
    return Log.isLoggable("Paging", level);
  }

  @Implementation
  public void log(int level, String message, Throwable error) {
    Log.println(level, "Paging", error == null ? message : message + "\n" + Log.getStackTraceString(error));
  }
}
