/*
 * Binds core_minimalist_activity_image_select_layout: a LinearLayout root with a RecyclerView grid
 * and a MinimalistTitleBar title. Each inflate method builds the tree and returns bind's result.
 * bind resolves image_select_grid before image_select_title and throws, naming the first one
 * absent, before any holder exists. The ids match those of the TitleBarLayout variant; only the
 * title type differs.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.MinimalistTitleBar;

public final class CoreMinimalistActivityImageSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView imageSelectGrid;

  @NonNull
  public final MinimalistTitleBar imageSelectTitle;

  private CoreMinimalistActivityImageSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imageSelectGrid, @NonNull MinimalistTitleBar imageSelectTitle) {
    this.rootView = rootView;
    this.imageSelectGrid = imageSelectGrid;
    this.imageSelectTitle = imageSelectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreMinimalistActivityImageSelectLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreMinimalistActivityImageSelectLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while the parent still supplies layout
    // parameters; addView below attaches it and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.core_minimalist_activity_image_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreMinimalistActivityImageSelectLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_select_grid;
      RecyclerView imageSelectGrid = rootView.findViewById(id);
      if (imageSelectGrid == null) {
        break missingId;
      }

      id = R.id.image_select_title;
      // The generic findViewById result is cast to MinimalistTitleBar here, so a view with this id
      // of another type throws ClassCastException rather than reaching the missing-view message.
      MinimalistTitleBar imageSelectTitle = rootView.findViewById(id);
      if (imageSelectTitle == null) {
        break missingId;
      }

      // Reached only with both children found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new CoreMinimalistActivityImageSelectLayoutBinding((LinearLayout) rootView,
          imageSelectGrid, imageSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
