/*
 * Binds the word_item layout, a LinearLayout root that holds one word TextView. inflate builds the
 * views and passes them to bind, which throws a NullPointerException naming the ID if word is
 * absent.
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

public final class WordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView word;

  private WordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView word) {
    this.rootView = rootView;
    this.word = word;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params. A caller who
    // asks to attach must give a non-null parent.
    View root = inflater.inflate(R.layout.word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // This line is reached only after word was found, and the cast requires the root to be a
      // LinearLayout.
      return new WordItemBinding((LinearLayout) rootView, word);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
