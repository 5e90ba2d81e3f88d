/*
 * Turns the dialog_common_view_single layout into a typed holder of a LinearLayout and three
 * TextViews under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * resolves the four ids in order and throws at the first one that is absent, naming it; the root
 * is cast and exposed through getRoot.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;

public final class DialogCommonViewSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCommonViewButton;

  @NonNull
  public final LinearLayout dialogCommonViewLayout;

  @NonNull
  public final TextView dialogCommonViewMessageText;

  @NonNull
  public final TextView dialogCommonViewTitleText;

  /**
   * Private, so every instance comes from bind and all four fields are non-null.
   */
  private DialogCommonViewSingleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCommonViewButton, @NonNull LinearLayout dialogCommonViewLayout,
      @NonNull TextView dialogCommonViewMessageText, @NonNull TextView dialogCommonViewTitleText) {
    this.rootView = rootView;
    this.dialogCommonViewButton = dialogCommonViewButton;
    this.dialogCommonViewLayout = dialogCommonViewLayout;
    this.dialogCommonViewMessageText = dialogCommonViewMessageText;
    this.dialogCommonViewTitleText = dialogCommonViewTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonViewSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonViewSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only gives layout params. The addView below attaches the view
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_view_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonViewSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order of checks: button, layout, message_text, title_text. With message_text and
      // title_text both absent, the message names message_text.
      id = R.id.dialog_common_view_button;
      // Typed as TextView, so a Button or other TextView subclass under this id also matches; any
      // other view type throws ClassCastException.
      TextView dialogCommonViewButton = rootView.findViewById(id);
      if (dialogCommonViewButton == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_layout;
      LinearLayout dialogCommonViewLayout = rootView.findViewById(id);
      if (dialogCommonViewLayout == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_message_text;
      TextView dialogCommonViewMessageText = rootView.findViewById(id);
      if (dialogCommonViewMessageText == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_title_text;
      TextView dialogCommonViewTitleText = rootView.findViewById(id);
      if (dialogCommonViewTitleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogCommonViewSingleBinding((LinearLayout) rootView, dialogCommonViewButton,
          dialogCommonViewLayout, dialogCommonViewMessageText, dialogCommonViewTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
