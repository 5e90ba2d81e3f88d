/*
 * Binds chat_flow_react_item_layout, a LinearLayout root holding an ImageView and a TextView. The
 * inflate methods produce the view tree and pass it to bind. bind looks up the image first and the
 * text second, and refuses to build the holder unless both are found.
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

public final class ChatFlowReactItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView faceIv;

  @NonNull
  public final TextView usersTv;

  private ChatFlowReactItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView faceIv,
      @NonNull TextView usersTv) {
    this.rootView = rootView;
    this.faceIv = faceIv;
    this.usersTv = usersTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFlowReactItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFlowReactItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the parent only contributes layout parameters; the view joins the parent
    // through the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_flow_react_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFlowReactItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.face_iv;
      ImageView faceIv = rootView.findViewById(id);
      if (faceIv == null) {
        break missingId;
      }

      // Resetting id here means a tree with face_iv but without users_tv leaves id equal to
      // R.id.users_tv, and the exception names users_tv.
      id = R.id.users_tv;
      TextView usersTv = rootView.findViewById(id);
      if (usersTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a LinearLayout,
      // even when both children were found.
      return new ChatFlowReactItemLayoutBinding((LinearLayout) rootView, faceIv, usersTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
