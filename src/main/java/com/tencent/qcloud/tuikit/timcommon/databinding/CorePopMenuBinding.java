/*
 * Turns the core_pop_menu layout into a typed holder. inflate builds the view tree and passes its
 * root to bind. bind looks up the ListView by id, casts the root to FrameLayout and stores both.
 * Code that already has the inflated view can call bind on it directly.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;

public final class CorePopMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView menuPopList;

  /**
   * Private, so bind is the only way to get an instance, and neither field can be null.
   */
  private CorePopMenuBinding(@NonNull FrameLayout rootView, @NonNull ListView menuPopList) {
    this.rootView = rootView;
    this.menuPopList = menuPopList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorePopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorePopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the parent only supplies layout params. The attaching is done
    // below, so attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.core_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorePopMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.menu_pop_list;
      ListView menuPopList = rootView.findViewById(id);
      if (menuPopList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new CorePopMenuBinding((FrameLayout) rootView, menuPopList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
