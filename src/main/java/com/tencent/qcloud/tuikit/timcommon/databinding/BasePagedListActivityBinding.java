/*
 * Holds the base_paged_list_activity layout: a RelativeLayout root with a ListView and an
 * empty-state TextView. inflate builds the view tree and hands it to bind, and bind can also wrap
 * a tree inflated elsewhere. bind resolves the two children in a fixed order and throws before
 * calling the constructor if either is missing, so a returned binding has both fields set.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;

public final class BasePagedListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView tvEmpty;

  private BasePagedListActivityBinding(@NonNull RelativeLayout rootView, @NonNull ListView listview,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.listview = listview;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePagedListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePagedListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately lets the parent provide layout parameters
    // without the inflater attaching the view; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.base_paged_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePagedListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it holds the failing id. For
      // example, a tree that has the list but no tv_empty produces a message naming tv_empty, not
      // listview.
      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new BasePagedListActivityBinding((RelativeLayout) rootView, listview, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
