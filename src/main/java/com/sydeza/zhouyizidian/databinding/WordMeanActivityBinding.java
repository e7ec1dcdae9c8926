/*
 * Binds the word_mean_activity layout and gives typed access to its content and pinyin TextViews
 * under a LinearLayout root. inflate creates the tree and delegates to bind, which looks up both
 * views and builds a binding only if each one exists.
 */
package com.sydeza.zhouyizidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeza.zhouyizidian.R;

public final class WordMeanActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView pinyin;

  private WordMeanActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView pinyin) {
    this.rootView = rootView;
    this.content = content;
    this.pinyin = pinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordMeanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordMeanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.word_mean_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordMeanActivityBinding bind(@NonNull View rootView) {
    int id;
    // content is looked up before pinyin, so if both are missing the error names content. The name
    // comes from the root's Resources.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pinyin;
      TextView pinyin = ViewBindings.findChildViewById(rootView, id);
      if (pinyin == null) {
        break missingId;
      }

      // This cast fails if the layout's root is not a LinearLayout.
      return new WordMeanActivityBinding((LinearLayout) rootView, content, pinyin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
