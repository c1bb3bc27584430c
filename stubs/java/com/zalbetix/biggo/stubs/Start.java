// The start: runs the app under Robolectric (the stand-in for an Android device) as Android starts
// it. Robolectric creates MainApplication from the manifest; the launcher intent goes to the
// activity that the manifest names for it, and each activity that an activity starts is started
// in turn. It prints which activities started and finished and saves PNGs of what shows.
package com.zalbetix.biggo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbetix.biggo.app.R;
import com.zalbetix.biggo.app.databinding.ActivityExampleBinding;
import com.zalbetix.biggo.app.databinding.WidgetSearchBinding;
import com.zalbetix.biggo.app.widget_search;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import ly.img.android.pesdk.giphy.data.Data;
import ly.img.android.pesdk.giphy.feed.GiphyFeedKt;
import ly.img.android.pesdk.giphy.feed.GiphyStickerFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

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
      String[] args = System.getProperty("start.form").split("\n", -1);
      String form = args[0];
      // The device's video decoder, in Robolectric's codec list.
      ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.device.avc.decoder")
          .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
              .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
              .setColorFormats(new int[] {21}).build())
          .build());
      List<String> rest = Arrays.asList(args).subList(1, args.length);
      // JavaScript's side of the app, played by the stand-in from the start.
      JsBridgeHost host = JsBridgeHost.attach(RuntimeEnvironment.getApplication());
      switch (form) {
        case "launch":
          Activity main = startActivity(launcherIntent());
          savePng(main, "start-main.png");
          System.out.println("second launch:");
          startActivity(launcherIntent());
          break;
        case "call":
          call(host, rest);
          break;
        case "camera":
          savePng(startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
              "com.zalbetix.biggo.app.CameraActivity")), "start-camera.png");
          break;
        case "select":
          // The system's "process text" action on text selected in another app.
          Intent processText = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
          if (!rest.isEmpty()) {
            processText.putExtra(Intent.EXTRA_PROCESS_TEXT, String.join(" ", rest));
          }
          Activity shown = startActivity(processText);
          if (shown != null) {
            savePng(shown, "start-select.png");
          }
          break;
        case "widget":
          widget(host, rest);
          break;
        case "bindings":
          bindings();
          break;
        case "giphy":
          giphy(rest);
          break;
        default:
          throw new IllegalArgumentException("unknown form: " + form + " " + rest);
      }
    }
  }

  private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

  /**
   * call MODULE.METHOD [JS_ARG...] [--no-launch] [--tap VIEW_ID] [then MODULE.METHOD ...]: launches
   * the app (unless --no-launch), then makes each call in turn as JavaScript does through
   * JsBridgeHost, starts what the call started, taps a view of the last activity if asked, and
   * prints the outcome and what JS got.
   */
  static void call(JsBridgeHost host, List<String> args) throws Exception {
    Activity last = args.contains("--no-launch") ? null : startActivity(launcherIntent());
    int received = 0;
    for (int from = 0; from < args.size(); ) {
      int then = args.subList(from, args.size()).indexOf("then");
      int to = then < 0 ? args.size() : from + then;
      last = callOnce(host, args.subList(from, to), last);
      for (; received < host.jsCalls.size(); received++) {
        System.out.println("JS received " + host.jsCalls.get(received));
      }
      from = to + 1;
    }
  }

  private static Activity callOnce(JsBridgeHost host, List<String> args, Activity last) throws Exception {
    List<Object> jsArgs = new ArrayList<>();
    String tap = null;
    for (int i = 1; i < args.size(); i++) {
      if (args.get(i).equals("--tap")) {
        tap = args.get(++i);
      } else if (!args.get(i).equals("--no-launch")) {
        jsArgs.add(jsValue(args.get(i)));
      }
    }
    String[] name = args.get(0).split("\\.");
    System.out.println("JS calls " + name[0] + "." + name[1] + jsArgs);
    JsBridgeHost.Outcome outcome = host.call(name[0], name[1], jsArgs.toArray());
    System.out.println(outcome == null ? "returned" : outcome + describeFile(outcome.value));
    Activity started = startActivity(null);
    last = started != null ? started : last;
    if (tap != null) {
      System.out.println("tap " + tap + " on " + last.getClass().getSimpleName());
      last.findViewById(last.getResources().getIdentifier(tap, "id", last.getPackageName())).performClick();
      startActivity(null);
    }
    return last;
  }

  /**
   * widget [JSON]: places two search widgets on the home screen; with JSON, launches the app and
   * has JavaScript save it through SharedStorage.set. Prints what the widgets show, saves a PNG of
   * one, and taps it.
   */
  static void widget(JsBridgeHost host, List<String> args) throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
    int[] ids = home.createWidgets(widget_search.class, R.layout.widget_search, 2);
    if (!args.isEmpty()) {
      startActivity(launcherIntent());
      System.out.println("JS calls SharedStorage.set(" + String.join(" ", args) + ")");
      host.call("SharedStorage", "set", String.join(" ", args));
      ShadowLooper.idleMainLooper();
    }
    for (int id : ids) {
      TextView text = home.getViewFor(id).findViewById(R.id.appwidget_text);
      System.out.println("widget " + id + " shows \"" + text.getText() + "\"");
    }
    savePng(home.getViewFor(ids[0]), "start-widget.png");
    System.out.println("tap widget " + ids[0]);
    home.getViewFor(ids[0]).findViewById(R.id.relativeLayout_01).performClick();
    Activity shown = startActivity(null);
    if (shown != null) {
      savePng(shown, "start-widget-tap.png");
    }
  }

  /** bindings: inflates both view bindings, prints and draws them, and binds a view that lacks some. */
  static void bindings() throws IOException {
    LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
    ActivityExampleBinding example = ActivityExampleBinding.inflate(inflater);
    System.out.println("ActivityExampleBinding: root " + example.getRoot() + ", buttonFirst " + example.buttonFirst);
    savePng(example.getRoot(), "start-binding-example.png");
    WidgetSearchBinding widget = WidgetSearchBinding.inflate(inflater);
    System.out.println("WidgetSearchBinding: rootWrap " + widget.rootWrap + ", relativeLayout01 "
        + widget.relativeLayout01 + ", appwidgetText \"" + widget.appwidgetText.getText()
        + "\", imageView04 " + widget.imageView04 + ", widgetImgLauncher " + widget.widgetImgLauncher);
    savePng(widget.getRoot(), "start-binding-widget.png");
    try {
      WidgetSearchBinding.bind(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
    } catch (NullPointerException missing) {
      System.out.println("bind on an empty FrameLayout: " + missing.getMessage());
    }
  }

  /**
   * giphy [WORDS] [--no-key]: starts the Giphy API stand-in on this machine and the photo editor
   * stand-in with the sticker screen (with the stand-in's API key unless --no-key), types the
   * words into the search box, prints what the grid shows, saves target/start-giphy.png, taps the
   * first sticker and prints what the editor got.
   */
  static void giphy(List<String> args) throws Exception {
    GiphyApiServer giphy = new GiphyApiServer(0);
    GiphyFeedKt.setGiphyApiUrl(giphy.url());
    List<String> words = new ArrayList<>(args);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorHostActivity.class);
    if (!words.remove("--no-key")) {
      intent.putExtra(EditorHostActivity.EXTRA_API_KEY, GiphyApiServer.API_KEY);
    }
    EditorHostActivity editor = Robolectric.buildActivity(EditorHostActivity.class, intent).setup().get();
    RecyclerView grid = editor.findViewById(ly.img.android.pesdk.ui.giphy_sticker.R.id.list);
    if (ShadowToast.getTextOfLatestToast() != null) {
      System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    } else {
      waitFor(() -> grid.getChildCount() > 0);
      System.out.println("trending: " + shown(editor));
      if (!words.isEmpty()) {
        // The search's page reaching the adapter; the load state comes with it.
        AtomicInteger pages = new AtomicInteger();
        editor.stickers.adapter.addOnPagesUpdatedListener(() -> { pages.incrementAndGet(); return Unit.INSTANCE; });
        System.out.println("type: " + String.join(" ", words));
        ((EditText) editor.findViewById(ly.img.android.pesdk.ui.giphy_sticker.R.id.search)).setText(String.join(" ", words));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GiphyStickerFragment.DEBOUNCE_DELAY_MS));
        waitFor(() -> pages.get() > 0);
        ShadowLooper.idleMainLooper();
        System.out.println("search: " + shown(editor));
      }
    }
    Thread.sleep(500);
    ShadowLooper.idleMainLooper();
    savePng(editor, "start-giphy.png");
    if (grid.getChildCount() > 0) {
      grid.getChildAt(0).performClick();
      System.out.println("tap first sticker: the editor got " + editor.chosen.get(0).getUri());
    }
    giphy.stop();
  }

  private static List<String> shown(EditorHostActivity editor) {
    List<String> ids = new ArrayList<>();
    for (Data sticker : editor.stickers.adapter.snapshot().getItems()) {
      ids.add(sticker.getId());
    }
    return ids;
  }

  /** Runs the main looper until the condition holds, for at most 5 s; work comes from other threads. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
    if (!condition.getAsBoolean()) {
      throw new AssertionError("timed out");
    }
  }

  /** A command-line word as a JS value: JSON for arrays, objects, strings in quotes, numbers, true, false and null; else the word as a string. */
  static Object jsValue(String word) throws org.json.JSONException {
    if (!word.matches("[\\[{\"].*|true|false|null|-?[0-9][0-9.eE+-]*")) {
      return word;
    }
    return fromJson(new org.json.JSONTokener(word).nextValue());
  }

  private static Object fromJson(Object json) throws org.json.JSONException {
    if (json instanceof org.json.JSONArray) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < ((org.json.JSONArray) json).length(); i++) {
        list.add(fromJson(((org.json.JSONArray) json).get(i)));
      }
      return list;
    }
    if (json instanceof org.json.JSONObject) {
      java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
      for (java.util.Iterator<String> keys = ((org.json.JSONObject) json).keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, fromJson(((org.json.JSONObject) json).get(key)));
      }
      return map;
    }
    return json == org.json.JSONObject.NULL ? null : json;
  }

  /** For a result that names an image file: its size and type, as decoded. */
  static String describeFile(Object value) {
    if (!(value instanceof String) || !new File((String) value).isFile()) {
      return "";
    }
    android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    android.graphics.BitmapFactory.decodeFile((String) value, bounds);
    return " (" + bounds.outWidth + "x" + bounds.outHeight + " " + bounds.outMimeType + ")";
  }

  static Intent launcherIntent() {
    android.app.Application app = RuntimeEnvironment.getApplication();
    return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
  }

  /**
   * Starts the activity that the intent resolves to (with none, the next one started), then each
   * activity that the started ones start, as Android would; returns the last one still running.
   */
  static Activity startActivity(Intent intent) throws ClassNotFoundException {
    Activity last = null;
    for (Intent next = intent != null ? intent : nextStarted(); next != null; next = nextStarted()) {
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
      if (info == null) {
        System.out.println("no activity for " + next);
        continue;
      }
      Class<? extends Activity> type =
          Class.forName(info.activityInfo.name).asSubclass(Activity.class);
      ActivityController<? extends Activity> existing = running.stream()
          .filter(c -> c.get().getClass() == type).findFirst().orElse(null);
      if (existing != null && info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
        // A singleTask activity that runs gets the intent instead of a second instance.
        existing.newIntent(next);
        System.out.println("brought " + type.getSimpleName() + " to front with " + describe(next));
        last = existing.get();
        continue;
      }
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
      ShadowLooper.idleMainLooper();
      System.out.println("started " + type.getSimpleName() + " " + describe(next));
      running.add(controller);
      last = controller.get();
      finishFinishing();
    }
    return last != null && !last.isFinishing() ? last : null;
  }

  /** The intent as Android prints it, with its data URI in full (Android hides all but the scheme and host). */
  static String describe(Intent intent) {
    return intent.getData() == null ? intent.toString() : intent + " " + intent.getData();
  }

  static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
    savePng(activity.getWindow().getDecorView(), name);
  }

  /** Draws the view (laid out at the screen's width if it is not yet) into target/NAME. */
  static void savePng(View window, String name) throws IOException {
    if (window.getWidth() == 0) {
      int width = window.getResources().getDisplayMetrics().widthPixels;
      window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
    }
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    File file = new File(System.getProperty("start.out", "target"), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("saved " + file.getPath());
  }
}
