/*
 * Ties the service_activity layout to typed view references. inflate builds the view tree and
 * passes it to bind, which finds the content TextView and pairs it with the ConstraintLayout root,
 * so callers use content and getRoot instead of looking views up by ID.
 */
package com.sydeza.zhouyizidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeza.zhouyizidian.R;

public final class ServiceActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  private ServiceActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the root takes its layout params from the parent without
    // being attached to it; attaching happens just below and only when requested, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.service_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to a single error path, where id still holds the ID
    // that was not found.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ServiceActivityBinding((ConstraintLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
