/*
 * Binds the update_activity layout and exposes its statementTitle TextView and update Button over
 * a LinearLayout root. Both inflate overloads lead into bind, which resolves each view by ID and
 * throws if either is absent, so callers get a binding only when the layout holds both views.
 */
package com.sydeza.zhouyizidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeza.zhouyizidian.R;

public final class UpdateActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statementTitle;

  @NonNull
  public final Button update;

  private UpdateActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statementTitle, @NonNull Button update) {
    this.rootView = rootView;
    this.statementTitle = statementTitle;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent still supplies layout params to the inflated root.
    // When it is true, parent is required because addView is called on it.
    View root = inflater.inflate(R.layout.update_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing ID. For example,
    // if statementTitle is found but update is missing, id is R.id.update when the message is
    // built.
    missingId: {
      id = R.id.statementTitle;
      TextView statementTitle = ViewBindings.findChildViewById(rootView, id);
      if (statementTitle == null) {
        break missingId;
      }

      id = R.id.update;
      Button update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      return new UpdateActivityBinding((LinearLayout) rootView, statementTitle, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
