/*
 * Binds chat_minimalist_reply_preview_layout, a LinearLayout root with three avatar ImageViews and
 * one TextView. Both inflate methods pass the inflated tree to bind. bind fetches first_avatar,
 * reply_text, second_avatar and third_avatar in that order, overwriting id before each lookup, and
 * stops at the first null, so the exception names only that view. A binding returned from bind
 * therefore has all four fields non-null.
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

public final class ChatMinimalistReplyPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView firstAvatar;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final ImageView secondAvatar;

  @NonNull
  public final ImageView thirdAvatar;

  private ChatMinimalistReplyPreviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView firstAvatar, @NonNull TextView replyText,
      @NonNull ImageView secondAvatar, @NonNull ImageView thirdAvatar) {
    this.rootView = rootView;
    this.firstAvatar = firstAvatar;
    this.replyText = replyText;
    this.secondAvatar = secondAvatar;
    this.thirdAvatar = thirdAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistReplyPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistReplyPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent set layout parameters; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_minimalist_reply_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistReplyPreviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.first_avatar;
      ImageView firstAvatar = rootView.findViewById(id);
      if (firstAvatar == null) {
        break missingId;
      }

      // The lookup order is set by this method, not by the field order: reply_text is checked
      // second, so a tree missing both reply_text and third_avatar reports reply_text.
      id = R.id.reply_text;
      TextView replyText = rootView.findViewById(id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.second_avatar;
      ImageView secondAvatar = rootView.findViewById(id);
      if (secondAvatar == null) {
        break missingId;
      }

      // third_avatar is checked last; it can be reported only when the other three were all found.
      id = R.id.third_avatar;
      ImageView thirdAvatar = rootView.findViewById(id);
      if (thirdAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all four
      // children were found.
      return new ChatMinimalistReplyPreviewLayoutBinding((LinearLayout) rootView, firstAvatar,
          replyText, secondAvatar, thirdAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
