/*
 * Calls each of the app's native modules by module and method name through JsBridgeHost and checks
 * the outcome: a resolved value, or a rejection whose value holds the error map. Robolectric gives
 * each test a new application, and setup attaches the bridge helper to it. Helpers at the end
 * write encoded images, raw bytes and an EXIF-tagged photo into the files directory for the image
 * modules. SharedStorage and ActivityStarter are checked with and without MainActivity running.
 */
package com.zalbetix.biggo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.provider.Settings;

import androidx.exifinterface.media.ExifInterface;

import com.zalbetix.biggo.stubs.JsBridgeHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

/** The app's native modules, called as its JavaScript calls them, through the JS bridge stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {
  private MainApplication app;
  /**
   * Also records calls made back into JavaScript in jsCalls, which the ActivityStarter test reads.
   */
  private JsBridgeHost js;

  @Before
  public void startJs() {
    app = (MainApplication) RuntimeEnvironment.getApplication();
    js = JsBridgeHost.attach(app);
  }

  @Test
  public void airplaneModeReadsTheSettingAndRejectsWhenUnreadable() throws Exception {
    Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
    assertEquals(true, js.call("AirplaneMode", "isAirplaneEnabled").value);
    Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
    assertEquals(false, js.call("AirplaneMode", "isAirplaneEnabled").value);

    // A non-numeric value cannot be read as an integer, so the module must reject instead of
    // resolving. The rejection's code is the string "-1".
    Settings.System.putString(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, "unreadable");
    JsBridgeHost.Outcome outcome = js.call("AirplaneMode", "isAirplaneEnabled");
    assertFalse(outcome.resolved);
    assertEquals("-1", ((Map<?, ?>) outcome.value).get("code"));
  }

  @Test
  public void appCheckerTellsInstalledPackages() throws Exception {
    // The application's own package is certainly installed, so it serves as the positive case and
    // the made-up name as the negative one.
    assertEquals(true, js.call("AppChecker", "isAppInstalled", app.getPackageName()).value);
    assertEquals(false, js.call("AppChecker", "isAppInstalled", "com.example.absent").value);
  }

  @Test
  public void mediaCodecInfoReportsTheFirstAvcDecoder() throws Exception {
    // Robolectric's codec list stands in for the device's; its capabilities allow 32 instances.
    MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
    // Registers one AVC decoder that handles a 1920x1080 format. The count comes back as the
    // double 32.0 under maxSupported, because bridge numbers are doubles.
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder")
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(format).setColorFormats(new int[] {21}).build())
        .build());
    assertEquals(Map.of("maxSupported", 32.0),
        js.call("MediaCodecInfoModule", "getMaxSupportedVideoPlayersCount").value);
  }

  @Test
  public void shareUriStoreSavesGetsAndDeletesJsArrays() throws Exception {
    js.call("ShareUriStore", "saveSharedData", List.of("a text"), List.of("content://a", "content://b"));
    // Both lists return as one JSON string with texts and uris arrays. Slashes in the URIs come
    // back escaped as \/, so the comparison must use that exact text.
    assertEquals("{\"texts\":[\"a text\"],\"uris\":[\"content:\\/\\/a\",\"content:\\/\\/b\"]}",
        js.call("ShareUriStore", "getSharedData").value);

    js.call("ShareUriStore", "deleteSharedData");
    // After a delete, both keys are still present and hold empty arrays, rather than the result
    // being null or an empty string.
    assertEquals("{\"texts\":[],\"uris\":[]}", js.call("ShareUriStore", "getSharedData").value);
  }

  @Test
  public void sharedStorageSavesAndUpdatesWidgetsOnlyWithAForegroundActivity() throws Exception {
    int[] ids = shadowOf(AppWidgetManager.getInstance(app)).createWidgets(widget_search.class, R.layout.widget_search, 2);
    // With no activity started, set still writes the JSON under appData in the DATA preferences
    // file but sends no widget update.
    js.call("SharedStorage", "set", "{\"text\":\"saved in background\"}");
    assertEquals("{\"text\":\"saved in background\"}",
        app.getSharedPreferences("DATA", Context.MODE_PRIVATE).getString("appData", null));
    assertTrue(widgetUpdates().isEmpty());

    // With MainActivity in front, one set sends exactly one update broadcast, and it carries both
    // placed widget ids.
    Robolectric.buildActivity(MainActivity.class).setup();
    js.call("SharedStorage", "set", "{\"text\":\"iphone\"}");
    List<Intent> updates = widgetUpdates();
    assertEquals(1, updates.size());
    assertTrue(java.util.Arrays.equals(ids, updates.get(0).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)));
  }

  @Test
  public void voiceFeatureMutesNotifications() throws Exception {
    js.call("VoiceFeature", "disabledVolume");
    AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    assertTrue(audio.isStreamMute(AudioManager.STREAM_NOTIFICATION));
  }

  @Test
  public void activityStarterOpensExampleOnlyFromAForegroundActivity() throws Exception {
    // With no activity yet, the call must start nothing from the application context.
    js.call("ActivityStarter", "navigateToExample");
    assertNull(shadowOf(app).getNextStartedActivity());

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    js.call("ActivityStarter", "navigateToExample");
    Intent example = shadowOf(main).getNextStartedActivity();
    assertEquals(ExampleActivity.class.getName(), example.getComponent().getClassName());

    ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, example).setup().get();
    // The tap must relaunch MainActivity with its original intent and emit eventReminderReceived
    // to JavaScript with a sessionId map. That emit is the last entry in jsCalls.
    activity.findViewById(R.id.button_first).performClick();
    assertEquals(main.getIntent(), shadowOf(activity).getNextStartedActivity());
    JsBridgeHost.JsCall event = js.jsCalls.get(js.jsCalls.size() - 1);
    assertEquals("emit", event.method);
    assertEquals(List.of("eventReminderReceived", Map.of("sessionId", "Names")), event.args);
  }

  @Test
  public void imageOptimizerDownscalesAndBakesInTheExifRotation() throws Exception {
    // The first photo has no make tag, so its EXIF rotation must be baked into the pixels.
    String target = (String) js.call("ImageOptimizer", "optimizeImage", photo("photo.jpg", null)).value;

    // The output sits directly in the cache directory, named by digits, a dot and the source name,
    // for example 1234.photo.jpg.
    assertEquals(app.getCacheDir(), new File(target).getParentFile());
    assertTrue(new File(target).getName().matches("[0-9]+\\.photo\\.jpg"));
    // 2200x2600 halves to 1100x1300, then turns a quarter clockwise: the red left half is on top.
    Bitmap bitmap = BitmapFactory.decodeFile(target);
    assertEquals(List.of(1300, 1100), List.of(bitmap.getWidth(), bitmap.getHeight()));
    // Both probes sit at x=650, the middle of the 1300-wide result. y=100 falls in the top band
    // that came from the red half, and y=1000 in the bottom band from the blue half. The loose
    // thresholds above 200 and below 60 allow for JPEG loss.
    assertTrue(Color.red(bitmap.getPixel(650, 100)) > 200 && Color.blue(bitmap.getPixel(650, 100)) < 60);
    assertTrue(Color.blue(bitmap.getPixel(650, 1000)) > 200 && Color.red(bitmap.getPixel(650, 1000)) < 60);
    // The orientation tag must read normal, or a viewer would turn the already rotated pixels a
    // second time.
    assertEquals(ExifInterface.ORIENTATION_NORMAL, new ExifInterface(target).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));

    // With a make tag set, the pixels stay unrotated at 1100x1300, only halved, yet the
    // orientation tag is still reset to normal.
    String apple = (String) js.call("ImageOptimizer", "optimizeImage", photo("apple.jpg", "Apple")).value;
    Bitmap unrotated = BitmapFactory.decodeFile(apple);
    assertEquals(List.of(1100, 1300), List.of(unrotated.getWidth(), unrotated.getHeight()));
    assertEquals(ExifInterface.ORIENTATION_NORMAL, new ExifInterface(apple).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));

    // A path to a file that does not exist must reject the call instead of resolving with a path.
    assertFalse(js.call("ImageOptimizer", "optimizeImage", new File(app.getFilesDir(), "missing.jpg").getPath()).resolved);
  }

  @Test
  public void imageUtilTellsTypesFromFileHeads() throws Exception {
    assertEquals("image/jpeg", mime(encoded(Bitmap.CompressFormat.JPEG)));
    assertEquals("image/png", mime(encoded(Bitmap.CompressFormat.PNG)));
    assertEquals("image/webp", mime(encoded(Bitmap.CompressFormat.WEBP_LOSSLESS)));
    // Only a box header is written: four size bytes, then ftyp and the brand avif, twelve bytes in
    // all, so the type must come from those leading bytes alone.
    assertEquals("image/avif", mime(file("a.avif", new byte[] {0, 0, 0, 0x1C, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f'})));
    // Plain text and a missing file both resolve with "unknown"; only a null path rejects.
    assertEquals("unknown", mime(file("a.txt", "plain text here".getBytes())));
    assertEquals("unknown", mime(new File(app.getFilesDir(), "missing.png").getPath()));
    assertFalse(js.call("ImageUtil", "getMIMEType", (Object) null).resolved);
  }

  private Object mime(String path) throws Exception {
    return js.call("ImageUtil", "getMIMEType", path).value;
  }

  private String encoded(Bitmap.CompressFormat format) throws Exception {
    File file = new File(app.getFilesDir(), "image." + format);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // An 8x8 blank bitmap is enough, because only the leading bytes of the encoded file decide
      // the type.
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(format, 90, out);
    }
    return file.getPath();
  }

  private String file(String name, byte[] bytes) throws Exception {
    File file = new File(app.getFilesDir(), name);
    Files.write(file.toPath(), bytes);
    return file.getPath();
  }

  /** A 2200x2600 JPEG, red left and blue right, tagged as turned a quarter clockwise. */
  private String photo(String name, String make) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(2200, 2600, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.BLUE);
    Paint red = new Paint();
    red.setColor(Color.RED);
    // The red rectangle spans x from 0 to 1100, exactly the left half of 2200, so the colors split
    // at the middle.
    canvas.drawRect(0, 0, 1100, 2600, red);
    File file = new File(app.getFilesDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // The orientation and make tags are written after compression and saved into the same file.
    ExifInterface exif = new ExifInterface(file.getPath());
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
    if (make != null) {
      exif.setAttribute(ExifInterface.TAG_MAKE, make);
    }
    exif.saveAttributes();
    return file.getPath();
  }

  private List<Intent> widgetUpdates() {
    // Keeps only widget update broadcasts, because the shadow application records every broadcast
    // sent during the test.
    return shadowOf(app).getBroadcastIntents().stream()
        .filter(i -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()))
        .collect(java.util.stream.Collectors.toList());
  }
}
