/*
 * View binding for fragment_gua. inflate builds the layout and passes it to bind, which looks up
 * each of the four required children by id and wraps them with the root. Any child that is missing
 * makes bind throw with that id's resource name, so a returned binding always has every field set.
 */
package com.sydeza.zhouyizidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeza.zhouyizidian.R;

/**
 * Binds fragment_gua: a LinearLayout root with a Button clear, a ListView guaList, an EditText
 * search and a LinearLayout tips.
 */
public final class FragmentGuaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clear;

  @NonNull
  public final ListView guaList;

  @NonNull
  public final EditText search;

  @NonNull
  public final LinearLayout tips;

  private FragmentGuaBinding(@NonNull LinearLayout rootView, @NonNull Button clear,
      @NonNull ListView guaList, @NonNull EditText search, @NonNull LinearLayout tips) {
    this.rootView = rootView;
    this.clear = clear;
    this.guaList = guaList;
    this.search = search;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuaBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when the caller adds the root to a container itself; a null parent means no layout
    // params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gua, parent, false);
    // Adding the view here, rather than letting inflate attach it, keeps the inflated root as the
    // view handed to bind; with attach done by inflate, the parent would come back instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id set to the id that failed. Only a
    // full set of views reaches the constructor inside the block.
    missingId: {
      // Looked up in field order; the first missing view is the one reported.
      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.guaList;
      ListView guaList = ViewBindings.findChildViewById(rootView, id);
      if (guaList == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentGuaBinding((LinearLayout) rootView, clear, guaList, search, tips);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
