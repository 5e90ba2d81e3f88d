/*
 * View binding for dialog_common_edit_invite_code: a LinearLayout root with a title TextView, an
 * EditText, an inner layout, a button row and left and right Buttons. inflate builds the layout
 * without attaching, adds it to the parent only if asked, and passes the root to bind. bind finds
 * each required view by id in a fixed order inside a labeled block, and the first missing one
 * breaks out. The code after the block turns that id into its resource name and throws a
 * NullPointerException with it.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;

public final class DialogCommonEditInviteCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All view fields are final and set once in the private constructor, so instances come only from
   * inflate or bind.
   */
  @NonNull
  public final LinearLayout dialogCommonViewButtonLayout;

  @NonNull
  public final Button dialogCommonViewButtonLeft;

  @NonNull
  public final Button dialogCommonViewButtonRight;

  @NonNull
  public final EditText dialogCommonViewInputEdit;

  @NonNull
  public final LinearLayout dialogCommonViewLayout;

  @NonNull
  public final TextView dialogCommonViewTitleText;

  private DialogCommonEditInviteCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogCommonViewButtonLayout, @NonNull Button dialogCommonViewButtonLeft,
      @NonNull Button dialogCommonViewButtonRight, @NonNull EditText dialogCommonViewInputEdit,
      @NonNull LinearLayout dialogCommonViewLayout, @NonNull TextView dialogCommonViewTitleText) {
    this.rootView = rootView;
    this.dialogCommonViewButtonLayout = dialogCommonViewButtonLayout;
    this.dialogCommonViewButtonLeft = dialogCommonViewButtonLeft;
    this.dialogCommonViewButtonRight = dialogCommonViewButtonRight;
    this.dialogCommonViewInputEdit = dialogCommonViewInputEdit;
    this.dialogCommonViewLayout = dialogCommonViewLayout;
    this.dialogCommonViewTitleText = dialogCommonViewTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonEditInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonEditInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation so the returned root is the inflated layout;
    // passing true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_common_edit_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonEditInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so the error names the first view that could not be
    // found, and the views after it are not checked.
    missingId: {
      id = R.id.dialog_common_view_button_layout;
      LinearLayout dialogCommonViewButtonLayout = rootView.findViewById(id);
      if (dialogCommonViewButtonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_button_left;
      Button dialogCommonViewButtonLeft = rootView.findViewById(id);
      if (dialogCommonViewButtonLeft == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_button_right;
      Button dialogCommonViewButtonRight = rootView.findViewById(id);
      if (dialogCommonViewButtonRight == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_input_edit;
      EditText dialogCommonViewInputEdit = rootView.findViewById(id);
      if (dialogCommonViewInputEdit == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_layout;
      LinearLayout dialogCommonViewLayout = rootView.findViewById(id);
      if (dialogCommonViewLayout == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_title_text;
      TextView dialogCommonViewTitleText = rootView.findViewById(id);
      if (dialogCommonViewTitleText == null) {
        break missingId;
      }

      // Casting the root makes a layout whose root is not a LinearLayout fail with
      // ClassCastException.
      return new DialogCommonEditInviteCodeBinding((LinearLayout) rootView,
          dialogCommonViewButtonLayout, dialogCommonViewButtonLeft, dialogCommonViewButtonRight,
          dialogCommonViewInputEdit, dialogCommonViewLayout, dialogCommonViewTitleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
