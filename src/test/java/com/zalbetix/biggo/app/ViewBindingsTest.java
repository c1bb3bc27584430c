/*
 * Checks that the generated bindings for the example screen and the search widget find each view
 * by its ID after inflation, and that bind throws with the missing view's resource name when a
 * required view is absent.
 */
package com.zalbetix.biggo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbetix.biggo.app.databinding.ActivityExampleBinding;
import com.zalbetix.biggo.app.databinding.WidgetSearchBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
  private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void bindingsInflateAndBindTheirLayouts() {
    ActivityExampleBinding example = ActivityExampleBinding.inflate(inflater);
    assertEquals(R.id.button_first, example.buttonFirst.getId());
    assertEquals(example.buttonFirst, example.getRoot().getChildAt(0));

    WidgetSearchBinding widget = WidgetSearchBinding.inflate(inflater);
    // The widget layout's root is itself bound as rootWrap, so both fields refer to the same view.
    assertEquals(widget.getRoot(), widget.rootWrap);
    assertEquals(R.id.relativeLayout_01, widget.relativeLayout01.getId());
    assertEquals("Enter Keyword...", widget.appwidgetText.getText().toString());
    assertEquals(R.id.imageView04, widget.imageView04.getId());
    assertEquals(R.id.widget_img_launcher, widget.widgetImgLauncher.getId());
  }

  @Test
  public void bindNamesTheFirstMissingView() {
    FrameLayout partial = new FrameLayout(RuntimeEnvironment.getApplication());
    TextView text = new TextView(RuntimeEnvironment.getApplication());
    text.setId(R.id.appwidget_text);
    partial.addView(text);

    // Only appwidget_text is present, yet the message names imageView04 alone. So bind stops at
    // the first missing view in its check order and gives that view's full resource name.
    NullPointerException missing = assertThrows(NullPointerException.class, () -> WidgetSearchBinding.bind(partial));
    assertEquals("Missing required view with ID: com.zalbetix.biggo.app:id/imageView04", missing.getMessage());
  }
}
