/*
 * Wraps the base_paged_item_footer layout, whose root is a LinearLayout; the binding holds no
 * child views. Both inflate methods end in bind, which only checks the view for null and casts it.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;

public final class BasePagedItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BasePagedItemFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePagedItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePagedItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here, because attaching is done below by addView;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.base_paged_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePagedItemFooterBinding bind(@NonNull View rootView) {
    // There are no child lookups, so apart from a root of the wrong type, a null view is the only
    // failure this method reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BasePagedItemFooterBinding((LinearLayout) rootView);
  }
}
