/*
 * Ties the split_words_activity layout to typed references for its loading LinearLayout and
 * wordList ListView under a FrameLayout root. Both inflate overloads create the tree and hand it
 * to bind, which checks both views before building the binding, so any returned binding has both
 * fields set.
 */
package com.sydeza.zhouyizidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeza.zhouyizidian.R;

public final class SplitWordsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ListView wordList;

  private SplitWordsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout loading, @NonNull ListView wordList) {
    this.rootView = rootView;
    this.loading = loading;
    this.wordList = wordList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitWordsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitWordsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation, so passing true for attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.split_words_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitWordsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss. If loading and wordList are both absent, id
    // is R.id.loading and the exception names loading.
    missingId: {
      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.wordList;
      ListView wordList = ViewBindings.findChildViewById(rootView, id);
      if (wordList == null) {
        break missingId;
      }

      // This cast throws if the root is not a FrameLayout.
      return new SplitWordsActivityBinding((FrameLayout) rootView, loading, wordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
