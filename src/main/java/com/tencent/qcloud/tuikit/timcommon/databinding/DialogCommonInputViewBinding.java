/*
 * Turns the dialog_common_input_view layout into a typed holder of six views: two LinearLayouts,
 * two Buttons, an EditText and a TextView. inflate builds the tree and passes its root to bind.
 * bind resolves the ids one by one and throws at the first one that is absent, naming it in the
 * message. The root is cast to LinearLayout, and getRoot returns that same object.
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

public final class DialogCommonInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Private, so bind is the only source of instances and each field is non-null.
   */
  private DialogCommonInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogCommonViewButtonLayout,
      @NonNull Button dialogCommonViewButtonLeft, @NonNull Button dialogCommonViewButtonRight,
      @NonNull EditText dialogCommonViewInputEdit, @NonNull LinearLayout dialogCommonViewLayout,
      @NonNull TextView dialogCommonViewTitleText) {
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
  public static DialogCommonInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so inflation only borrows the parent's layout params. The explicit addView
    // below does the attaching, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonInputViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order of checks: button_layout, button_left, button_right, input_edit, layout, title_text.
      // With button_right and title_text both absent, the message names button_right.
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
      // If the view under this id is not an EditText or a subclass of it, this assignment throws
      // ClassCastException instead of reaching the null check.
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

      // The cast to LinearLayout throws ClassCastException if the layout's root has another type.
      return new DialogCommonInputViewBinding((LinearLayout) rootView,
          dialogCommonViewButtonLayout, dialogCommonViewButtonLeft, dialogCommonViewButtonRight,
          dialogCommonViewInputEdit, dialogCommonViewLayout, dialogCommonViewTitleText);
    }
    // getResourceName returns the package:type/entry form, so the message shows the full id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
