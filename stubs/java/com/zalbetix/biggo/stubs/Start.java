// The start: runs the app under Robolectric (the stand-in for an Android device) as Android starts
// it. Robolectric creates MainApplication from the manifest; the launcher intent goes to the
// activity that the manifest names for it, and each activity that an activity starts is started
// in turn. It prints which activities started and finished and saves PNGs of what shows.
package com.zalbetix.biggo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class Start {
  public static void main(String[] args) {
    // Robolectric loads the device in a class loader of its own, so the form goes there as a
    // system property.
    System.setProperty("start.form", String.join("\n", args.length == 0 ? new String[] {"launch"} : args));
    org.junit.runner.Result result = new JUnitCore().run(Device.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The device: one Robolectric run of the form given on the command line. */
  @RunWith(RobolectricTestRunner.class)
  public static class Device {
    @Test
    public void run() throws Exception {
      String[] args = System.getProperty("start.form").split("\n");
      String form = args[0];
      List<String> rest = Arrays.asList(args).subList(1, args.length);
      switch (form) {
        case "launch":
          Activity main = startActivity(launcherIntent());
          savePng(main, "start-main.png");
          System.out.println("second launch:");
          startActivity(launcherIntent());
          break;
        default:
          throw new IllegalArgumentException("unknown form: " + form + " " + rest);
      }
    }
  }

  private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

  static Intent launcherIntent() {
    android.app.Application app = RuntimeEnvironment.getApplication();
    return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
  }

  /**
   * Starts the activity that the intent resolves to, then each activity that the started ones
   * start, as Android would; returns the last one still running.
   */
  static Activity startActivity(Intent intent) throws ClassNotFoundException {
    Activity last = null;
    for (Intent next = intent; next != null;
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
      if (info == null) {
        System.out.println("no activity for " + next);
        continue;
      }
      Class<? extends Activity> type =
          Class.forName(info.activityInfo.name).asSubclass(Activity.class);
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
      ShadowLooper.idleMainLooper();
      System.out.println("started " + type.getSimpleName() + " " + next);
      running.add(controller);
      last = controller.get();
      finishFinishing();
    }
    return last != null && !last.isFinishing() ? last : null;
  }

  /** Destroys the activities that finished, as Android does. */
  static void finishFinishing() {
    for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
      if (controller.get().isFinishing()) {
        controller.pause().stop().destroy();
        running.remove(controller);
        System.out.println("finished " + controller.get().getClass().getSimpleName());
      }
    }
  }

  /** Draws the activity's window with Robolectric's native graphics into target/NAME. */
  static void savePng(Activity activity, String name) throws IOException {
    View window = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    File file = new File(System.getProperty("start.out", "target"), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("saved " + file.getPath());
  }
}
