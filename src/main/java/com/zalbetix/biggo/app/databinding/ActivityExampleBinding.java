/*
 * Wraps an inflated activity_example layout whose root is a LinearLayout and keeps a typed
 * reference to its button_first child. The inflate methods create the view tree and hand it to
 * bind, which finds the child and builds the instance. bind can also be called directly on a view
 * that was inflated elsewhere.
 */
package com.zalbetix.biggo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbetix.biggo.app.R;

public final class ActivityExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFirst;

  private ActivityExampleBinding(@NonNull LinearLayout rootView, @NonNull Button buttonFirst) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean root) {
    // Inflation never attaches the view itself; parent only supplies layout parameters. Attaching
    // happens below, so parent must be non-null whenever root is true.
    View view = inflater.inflate(R.layout.activity_example, parent, false);
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityExampleBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block to the throw, which names the ID held in id at that
    // moment. The cast fails if the layout's root is not a LinearLayout.
    missingId: {
      id = R.id.button_first;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      return new ActivityExampleBinding((LinearLayout) rootView, buttonFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
