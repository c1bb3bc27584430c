/*
 * Binds the widget_search layout, whose root is a FrameLayout, to typed fields for its text view,
 * two image views and a RelativeLayout. inflate creates the tree and passes it to bind. bind
 * resolves each child in a fixed order and fails on the first one that is absent. rootWrap is
 * never looked up: it is the root view itself, so it and getRoot() return the same object.
 */
package com.zalbetix.biggo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbetix.biggo.app.R;

public final class WidgetSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appwidgetText;

  @NonNull
  public final ImageView imageView04;

  @NonNull
  public final RelativeLayout relativeLayout01;

  /**
   * Holds the same object as rootView; see bind.
   */
  @NonNull
  public final FrameLayout rootWrap;

  @NonNull
  public final ImageView widgetImgLauncher;

  private WidgetSearchBinding(@NonNull FrameLayout rootView, @NonNull TextView appwidgetText,
      @NonNull ImageView imageView04, @NonNull RelativeLayout relativeLayout01,
      @NonNull FrameLayout rootWrap, @NonNull ImageView widgetImgLauncher) {
    this.rootView = rootView;
    this.appwidgetText = appwidgetText;
    this.imageView04 = imageView04;
    this.relativeLayout01 = relativeLayout01;
    this.rootWrap = rootWrap;
    this.widgetImgLauncher = widgetImgLauncher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean root) {
    // The view is inflated unattached and added to parent afterwards when root is true, so parent
    // must be non-null in that case.
    View view = inflater.inflate(R.layout.widget_search, parent, false);
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static WidgetSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing child. Because id always holds the
    // ID tried last, the exception below names exactly the view that failed. For example, a layout
    // without imageView04 reports that name, even if later children are also absent.
    missingId: {
      id = R.id.appwidget_text;
      TextView appwidgetText = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetText == null) {
        break missingId;
      }

      id = R.id.imageView04;
      ImageView imageView04 = ViewBindings.findChildViewById(rootView, id);
      if (imageView04 == null) {
        break missingId;
      }

      id = R.id.relativeLayout_01;
      RelativeLayout relativeLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout01 == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step succeeds whenever the cast does.
      FrameLayout rootWrap = (FrameLayout) rootView;

      id = R.id.widget_img_launcher;
      ImageView widgetImgLauncher = ViewBindings.findChildViewById(rootView, id);
      if (widgetImgLauncher == null) {
        break missingId;
      }

      return new WidgetSearchBinding((FrameLayout) rootView, appwidgetText, imageView04,
          relativeLayout01, rootWrap, widgetImgLauncher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
