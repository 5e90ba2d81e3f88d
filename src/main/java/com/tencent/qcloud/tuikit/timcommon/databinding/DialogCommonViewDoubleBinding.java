/*
 * Turns the dialog_common_view_double layout into a typed holder of six views: two LinearLayouts
 * and four TextViews, two of which sit in the button fields. inflate builds the tree and hands the
 * root to bind. bind resolves each id in a fixed order and throws at the first one that is absent,
 * so a returned binding has all six set. The root is cast to LinearLayout and kept for getRoot.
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

public final class DialogCommonViewDoubleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogCommonViewButtonLayout;

  @NonNull
  public final TextView dialogCommonViewButtonLeft;

  @NonNull
  public final TextView dialogCommonViewButtonRight;

  @NonNull
  public final LinearLayout dialogCommonViewLayout;

  @NonNull
  public final TextView dialogCommonViewMessageText;

  @NonNull
  public final TextView dialogCommonViewTitleText;

  /**
   * Private; only bind calls it once every lookup has succeeded, so no field is null.
   */
  private DialogCommonViewDoubleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogCommonViewButtonLayout,
      @NonNull TextView dialogCommonViewButtonLeft, @NonNull TextView dialogCommonViewButtonRight,
      @NonNull LinearLayout dialogCommonViewLayout, @NonNull TextView dialogCommonViewMessageText,
      @NonNull TextView dialogCommonViewTitleText) {
    this.rootView = rootView;
    this.dialogCommonViewButtonLayout = dialogCommonViewButtonLayout;
    this.dialogCommonViewButtonLeft = dialogCommonViewButtonLeft;
    this.dialogCommonViewButtonRight = dialogCommonViewButtonRight;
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
  public static DialogCommonViewDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonViewDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false means the parent only shapes the layout params. Adding to it is the
    // next step's job, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_common_view_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonViewDoubleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run button_layout, button_left, button_right, layout, message_text, title_text. If
      // button_left is absent, none of the later ids is looked up and the message names
      // button_left.
      id = R.id.dialog_common_view_button_layout;
      LinearLayout dialogCommonViewButtonLayout = rootView.findViewById(id);
      if (dialogCommonViewButtonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_button_left;
      // Typed as TextView, so a Button in the XML still matches, since Button extends TextView; an
      // unrelated view type throws ClassCastException here.
      TextView dialogCommonViewButtonLeft = rootView.findViewById(id);
      if (dialogCommonViewButtonLeft == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_button_right;
      TextView dialogCommonViewButtonRight = rootView.findViewById(id);
      if (dialogCommonViewButtonRight == null) {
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

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new DialogCommonViewDoubleBinding((LinearLayout) rootView,
          dialogCommonViewButtonLayout, dialogCommonViewButtonLeft, dialogCommonViewButtonRight,
          dialogCommonViewLayout, dialogCommonViewMessageText, dialogCommonViewTitleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view by its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
