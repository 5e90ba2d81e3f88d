/*
 * Binds core_minimalist_selection_activity: a LinearLayout root with an EditText, a
 * MinimalistTitleBar and a RecyclerView. inflate builds the tree and passes it to bind. bind looks
 * up edit_content_et, edit_title_bar and select_list in that order and throws at the first one
 * missing, so a returned binding has all three fields set and later lookups are skipped after a
 * failure.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.MinimalistTitleBar;

public final class CoreMinimalistSelectionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editContentEt;

  @NonNull
  public final MinimalistTitleBar editTitleBar;

  @NonNull
  public final RecyclerView selectList;

  private CoreMinimalistSelectionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editContentEt, @NonNull MinimalistTitleBar editTitleBar,
      @NonNull RecyclerView selectList) {
    this.rootView = rootView;
    this.editContentEt = editContentEt;
    this.editTitleBar = editTitleBar;
    this.selectList = selectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreMinimalistSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreMinimalistSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only; the view is attached by the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.core_minimalist_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreMinimalistSelectionActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_content_et;
      EditText editContentEt = rootView.findViewById(id);
      if (editContentEt == null) {
        break missingId;
      }

      id = R.id.edit_title_bar;
      // The result is cast to MinimalistTitleBar on assignment; a view with this id of another
      // type throws ClassCastException rather than the missing-view error.
      MinimalistTitleBar editTitleBar = rootView.findViewById(id);
      if (editTitleBar == null) {
        break missingId;
      }

      // A tree containing the edit text and the title bar but no select_list leaves id equal to
      // R.id.select_list, so the exception names select_list.
      id = R.id.select_list;
      RecyclerView selectList = rootView.findViewById(id);
      if (selectList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout, even when all
      // three children were found.
      return new CoreMinimalistSelectionActivityBinding((LinearLayout) rootView, editContentEt,
          editTitleBar, selectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
