/*
 * Binds layout_popup_card, a LinearLayout root, to five typed children: a close image, title and
 * description texts, an edit field and a positive button. inflate creates the tree and calls bind.
 * bind looks up the five IDs in a fixed order, stops at the first that returns null and throws a
 * NullPointerException with its resource name; otherwise it builds the binding. A binding that was
 * created successfully has every public field non-null, so callers can use the fields without
 * checks.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;

public final class LayoutPopupCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView popupCardDescription;

  @NonNull
  public final EditText popupCardEdit;

  @NonNull
  public final Button popupCardPositiveBtn;

  @NonNull
  public final TextView popupCardTitle;

  /**
   * Private, so instances come only from bind, after every reference has been checked to be
   * non-null.
   */
  private LayoutPopupCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView popupCardDescription, @NonNull EditText popupCardEdit,
      @NonNull Button popupCardPositiveBtn, @NonNull TextView popupCardTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.popupCardDescription = popupCardDescription;
    this.popupCardEdit = popupCardEdit;
    this.popupCardPositiveBtn = popupCardPositiveBtn;
    this.popupCardTitle = popupCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupCardBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Lookups run close button, description, edit, positive button, then title, and only the
    // earliest missing ID in that order reaches the message; a layout lacking both popup_card_edit
    // and popup_card_title reports popup_card_edit.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.popup_card_description;
      TextView popupCardDescription = rootView.findViewById(id);
      if (popupCardDescription == null) {
        break missingId;
      }

      id = R.id.popup_card_edit;
      EditText popupCardEdit = rootView.findViewById(id);
      if (popupCardEdit == null) {
        break missingId;
      }

      id = R.id.popup_card_positive_btn;
      Button popupCardPositiveBtn = rootView.findViewById(id);
      if (popupCardPositiveBtn == null) {
        break missingId;
      }

      id = R.id.popup_card_title;
      TextView popupCardTitle = rootView.findViewById(id);
      if (popupCardTitle == null) {
        break missingId;
      }

      return new LayoutPopupCardBinding((LinearLayout) rootView, closeBtn, popupCardDescription,
          popupCardEdit, popupCardPositiveBtn, popupCardTitle);
    }
    // If the ID is unknown to the root view's resources, getResourceName throws
    // Resources.NotFoundException instead, so the NullPointerException below is not reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
