/*
 * Binds chat_minimalist_react_preview_layout: a LinearLayout root with an ImageView, a
 * RecyclerView and a TextView. inflate creates the tree and defers to bind. bind checks the three
 * children in the order more_icon, reacts_emoji_list, reacts_num_text, and throws at the first one
 * missing, so any later ones are never looked up.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;

public final class ChatMinimalistReactPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RecyclerView reactsEmojiList;

  @NonNull
  public final TextView reactsNumText;

  private ChatMinimalistReactPreviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView moreIcon, @NonNull RecyclerView reactsEmojiList,
      @NonNull TextView reactsNumText) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.reactsEmojiList = reactsEmojiList;
    this.reactsNumText = reactsNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistReactPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistReactPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; the view is attached by the addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_minimalist_react_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistReactPreviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.more_icon;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      // If more_icon resolved but this lookup fails, id still holds R.id.reacts_emoji_list when
      // the block is left, and the message names it.
      id = R.id.reacts_emoji_list;
      RecyclerView reactsEmojiList = rootView.findViewById(id);
      if (reactsEmojiList == null) {
        break missingId;
      }

      // If the first two children resolve but reacts_num_text does not, id was last set on this
      // line, so the exception carries the reacts_num_text name.
      id = R.id.reacts_num_text;
      TextView reactsNumText = rootView.findViewById(id);
      if (reactsNumText == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, and throws ClassCastException
      // if the root is not a LinearLayout.
      return new ChatMinimalistReactPreviewLayoutBinding((LinearLayout) rootView, moreIcon,
          reactsEmojiList, reactsNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
