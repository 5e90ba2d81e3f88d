/*
 * Turns the dialog_common_input_pay_pwd_view layout into a typed holder of six views under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, which looks up each id
 * in a fixed order. bind stops at the first id that is absent and throws, naming it. Only when all
 * six resolve does it cast the root and call the private constructor, so a returned binding never
 * holds a null view.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.PasswordEditText;

public final class DialogCommonInputPayPwdViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCommonViewAmountText;

  @NonNull
  public final ImageView dialogCommonViewCloseBtn;

  @NonNull
  public final PasswordEditText dialogCommonViewInputEdit;

  @NonNull
  public final LinearLayout dialogCommonViewLayout;

  @NonNull
  public final TextView dialogCommonViewSubtitleText;

  @NonNull
  public final TextView dialogCommonViewTitleText;

  /**
   * Private: bind is the only caller, and it calls this only after every lookup has succeeded.
   */
  private DialogCommonInputPayPwdViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCommonViewAmountText, @NonNull ImageView dialogCommonViewCloseBtn,
      @NonNull PasswordEditText dialogCommonViewInputEdit,
      @NonNull LinearLayout dialogCommonViewLayout,
      @NonNull TextView dialogCommonViewSubtitleText, @NonNull TextView dialogCommonViewTitleText) {
    this.rootView = rootView;
    this.dialogCommonViewAmountText = dialogCommonViewAmountText;
    this.dialogCommonViewCloseBtn = dialogCommonViewCloseBtn;
    this.dialogCommonViewInputEdit = dialogCommonViewInputEdit;
    this.dialogCommonViewLayout = dialogCommonViewLayout;
    this.dialogCommonViewSubtitleText = dialogCommonViewSubtitleText;
    this.dialogCommonViewTitleText = dialogCommonViewTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonInputPayPwdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonInputPayPwdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attach is false here, the parent, if given, only supplies layout params. Adding to it
    // is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_input_pay_pwd_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonInputPayPwdViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order: amount_text, close_btn, input_edit, layout, subtitle_text,
      // title_text. If close_btn and title_text are both absent, the exception names close_btn and
      // title_text is never looked up.
      id = R.id.dialog_common_view_amount_text;
      TextView dialogCommonViewAmountText = rootView.findViewById(id);
      if (dialogCommonViewAmountText == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_close_btn;
      ImageView dialogCommonViewCloseBtn = rootView.findViewById(id);
      if (dialogCommonViewCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_input_edit;
      // The lookup needs the custom PasswordEditText class in the XML; a plain EditText under this
      // id throws ClassCastException.
      PasswordEditText dialogCommonViewInputEdit = rootView.findViewById(id);
      if (dialogCommonViewInputEdit == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on, so this id may sit on the root or on
      // any descendant.
      id = R.id.dialog_common_view_layout;
      LinearLayout dialogCommonViewLayout = rootView.findViewById(id);
      if (dialogCommonViewLayout == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_subtitle_text;
      TextView dialogCommonViewSubtitleText = rootView.findViewById(id);
      if (dialogCommonViewSubtitleText == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_title_text;
      TextView dialogCommonViewTitleText = rootView.findViewById(id);
      if (dialogCommonViewTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogCommonInputPayPwdViewBinding((LinearLayout) rootView,
          dialogCommonViewAmountText, dialogCommonViewCloseBtn, dialogCommonViewInputEdit,
          dialogCommonViewLayout, dialogCommonViewSubtitleText, dialogCommonViewTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
