/*
 * Binds chat_minimalist_text_status_layout: a LinearLayout root that also serves as statusArea,
 * plus an ImageView and a TextView. inflate produces the tree and bind wires it. bind needs only
 * two lookups because statusArea and the root are the same object, and it throws with the name of
 * the first missing child.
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

public final class ChatMinimalistTextStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout statusArea;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView time;

  private ChatMinimalistTextStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout statusArea, @NonNull ImageView statusIcon, @NonNull TextView time) {
    this.rootView = rootView;
    this.statusArea = statusArea;
    this.statusIcon = statusIcon;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistTextStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistTextStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attaching is done by addView below, which throws if
    // attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.chat_minimalist_text_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistTextStatusLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root layout itself is the status area.
      LinearLayout statusArea = (LinearLayout) rootView;

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      // If status_icon resolved but time is absent, id now equals R.id.time, so the message names
      // time.
      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new ChatMinimalistTextStatusLayoutBinding((LinearLayout) rootView, statusArea,
          statusIcon, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
