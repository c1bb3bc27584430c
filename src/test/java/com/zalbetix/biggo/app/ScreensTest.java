/*
 * Checks that the camera screen opens, and that the text-selection action turns selected text into
 * a search deep link that MainActivity handles. The text must stay whole when styled or when it
 * holds URL-reserved characters. Without the action or the text, nothing starts.
 */
package com.zalbetix.biggo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  @Test
  public void cameraActivityOpens() {
    CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
    assertFalse(camera.isFinishing());
    assertTrue(camera.getWindow().getDecorView().isShown());
  }

  @Test
  public void selectedTextOpensTheSearchDeepLinkInTheApp() {
    Intent processText = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        .putExtra(Intent.EXTRA_PROCESS_TEXT, "iphone 15");
    SelectTextActivity activity = Robolectric.buildActivity(SelectTextActivity.class, processText).setup().get();

    Intent search = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, search.getAction());
    // The space is encoded as %20 inside one path segment. Resolving the intent confirms
    // MainActivity's filter accepts the link.
    assertEquals(Uri.parse("biggo://com.zalbetix.biggo.app/search/iphone%2015/?isToSearchResult=1"), search.getData());
    assertEquals(MainActivity.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(search, 0).activityInfo.name);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void styledTextAndReservedCharactersReachTheSearchWhole() {
    Intent processText = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        .putExtra(Intent.EXTRA_PROCESS_TEXT, new SpannableString("50% off a/b?c#d"));
    SelectTextActivity activity = Robolectric.buildActivity(SelectTextActivity.class, processText).setup().get();

    Uri search = shadowOf(activity).getNextStartedActivity().getData();
    // Comparing decoded segments proves the text was encoded as one segment; a raw "/" would give
    // three.
    assertEquals(List.of("search", "50% off a/b?c#d"), search.getPathSegments());
    assertEquals("1", search.getQueryParameter("isToSearchResult"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void selectTextStartsNothingWithoutActionOrText() {
    Intent noAction = new Intent().putExtra(Intent.EXTRA_PROCESS_TEXT, "iphone 15");
    Intent noText = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
    for (Intent intent : new Intent[] {noAction, noText}) {
      SelectTextActivity activity = Robolectric.buildActivity(SelectTextActivity.class, intent).setup().get();
      assertNull(shadowOf(activity).getNextStartedActivity());
      // When nothing starts, the activity is also left running rather than finished.
      assertFalse(activity.isFinishing());
    }
  }
}
