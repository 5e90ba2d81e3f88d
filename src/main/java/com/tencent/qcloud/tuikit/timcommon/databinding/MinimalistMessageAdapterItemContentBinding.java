/*
 * Gives typed access to the views of a message list item whose root is a MinimalistMessageLayout.
 * inflate builds the tree and hands the root to bind. bind looks up seventeen children by id in a
 * fixed order and takes the root itself as messageContentLayout, giving eighteen public fields. An
 * instance exists only when no child is missing, and its fields never change after the private
 * constructor sets them.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthLinearLayout;
import com.tencent.qcloud.tuikit.timcommon.component.UnreadCountTextView;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.UserIconView;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.ChatReactView;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.MinimalistMessageLayout;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.ReplyPreviewView;

public final class MinimalistMessageAdapterItemContentBinding implements ViewBinding {
    /**
     * The same object as messageContentLayout, so getRoot() and that field always return one
     * instance.
     */
    @NonNull
    private final MinimalistMessageLayout rootView;

    @NonNull
    public final LinearLayout extraInfoArea;

    @NonNull
    public final ImageView fileStatusIv;

    @NonNull
    public final UserIconView leftUserIconView;

    /**
     * Not found by id: bind assigns the root view here, so changing this field's view means
     * changing the layout's root element.
     */
    @NonNull
    public final MinimalistMessageLayout messageContentLayout;

    @NonNull
    public final ImageView messageStatusIv;

    @NonNull
    public final TextView messageTopTimeTv;

    @NonNull
    public final MaxWidthLinearLayout msgArea;

    @NonNull
    public final LinearLayout msgAreaAndReply;

    @NonNull
    public final MaxWidthFrameLayout msgContentFl;

    @NonNull
    public final LinearLayout msgContentLl;

    @NonNull
    public final ReplyPreviewView msgReplyPreview;

    @NonNull
    public final MaxWidthFrameLayout quoteContentFl;

    @NonNull
    public final ChatReactView reactsView;

    @NonNull
    public final UserIconView rightUserIconView;

    @NonNull
    public final CheckBox selectCheckbox;

    @NonNull
    public final MaxWidthFrameLayout translateContentFl;

    @NonNull
    public final UnreadCountTextView unreadAudioText;

    @NonNull
    public final TextView userNameTv;

    /**
     * Private, so bind is the only caller, and it passes only views it has checked against null
     * and the root it has already cast successfully.
     */
    private MinimalistMessageAdapterItemContentBinding(@NonNull MinimalistMessageLayout rootView,
            @NonNull LinearLayout extraInfoArea, @NonNull ImageView fileStatusIv,
            @NonNull UserIconView leftUserIconView, @NonNull MinimalistMessageLayout messageContentLayout,
            @NonNull ImageView messageStatusIv, @NonNull TextView messageTopTimeTv,
            @NonNull MaxWidthLinearLayout msgArea, @NonNull LinearLayout msgAreaAndReply,
            @NonNull MaxWidthFrameLayout msgContentFl, @NonNull LinearLayout msgContentLl,
            @NonNull ReplyPreviewView msgReplyPreview, @NonNull MaxWidthFrameLayout quoteContentFl,
            @NonNull ChatReactView reactsView, @NonNull UserIconView rightUserIconView,
            @NonNull CheckBox selectCheckbox, @NonNull MaxWidthFrameLayout translateContentFl,
            @NonNull UnreadCountTextView unreadAudioText, @NonNull TextView userNameTv) {
        this.rootView = rootView;
        this.extraInfoArea = extraInfoArea;
        this.fileStatusIv = fileStatusIv;
        this.leftUserIconView = leftUserIconView;
        this.messageContentLayout = messageContentLayout;
        this.messageStatusIv = messageStatusIv;
        this.messageTopTimeTv = messageTopTimeTv;
        this.msgArea = msgArea;
        this.msgAreaAndReply = msgAreaAndReply;
        this.msgContentFl = msgContentFl;
        this.msgContentLl = msgContentLl;
        this.msgReplyPreview = msgReplyPreview;
        this.quoteContentFl = quoteContentFl;
        this.reactsView = reactsView;
        this.rightUserIconView = rightUserIconView;
        this.selectCheckbox = selectCheckbox;
        this.translateContentFl = translateContentFl;
        this.unreadAudioText = unreadAudioText;
        this.userNameTv = userNameTv;
    }

    @Override
    @NonNull
    public MinimalistMessageLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimalistMessageAdapterItemContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the item root is left detached and has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimalistMessageAdapterItemContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens below so that inflate returns
        // the item's own root, which bind must receive to find its children.
        View root = inflater.inflate(R.layout.minimalist_message_adapter_item_content, parent, false);
        // attachToParent set to true needs a non-null parent, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimalistMessageAdapterItemContentBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in the order below, and only the first absent id reaches the message. If
        // both msg_area and user_name_tv are absent, only msg_area is reported.
        missingId: {
            id = R.id.extra_info_area;
            LinearLayout extraInfoArea = rootView.findViewById(id);
            if (extraInfoArea == null) {
                break missingId;
            }

            id = R.id.file_status_iv;
            ImageView fileStatusIv = rootView.findViewById(id);
            if (fileStatusIv == null) {
                break missingId;
            }

            id = R.id.left_user_icon_view;
            UserIconView leftUserIconView = rootView.findViewById(id);
            if (leftUserIconView == null) {
                break missingId;
            }

            // No id check is needed, because the root is used directly. If the root is not a
            // MinimalistMessageLayout, the ClassCastException comes here, before message_status_iv
            // and the later ids are looked up.
            MinimalistMessageLayout messageContentLayout = (MinimalistMessageLayout) rootView;

            id = R.id.message_status_iv;
            ImageView messageStatusIv = rootView.findViewById(id);
            if (messageStatusIv == null) {
                break missingId;
            }

            id = R.id.message_top_time_tv;
            TextView messageTopTimeTv = rootView.findViewById(id);
            if (messageTopTimeTv == null) {
                break missingId;
            }

            id = R.id.msg_area;
            // findViewById is generic, so this assignment casts. A view with this id that is not a
            // MaxWidthLinearLayout throws a ClassCastException instead of being reported as
            // missing, and the same holds for every typed lookup here.
            MaxWidthLinearLayout msgArea = rootView.findViewById(id);
            if (msgArea == null) {
                break missingId;
            }

            id = R.id.msg_area_and_reply;
            LinearLayout msgAreaAndReply = rootView.findViewById(id);
            if (msgAreaAndReply == null) {
                break missingId;
            }

            id = R.id.msg_content_fl;
            MaxWidthFrameLayout msgContentFl = rootView.findViewById(id);
            if (msgContentFl == null) {
                break missingId;
            }

            id = R.id.msg_content_ll;
            LinearLayout msgContentLl = rootView.findViewById(id);
            if (msgContentLl == null) {
                break missingId;
            }

            id = R.id.msg_reply_preview;
            ReplyPreviewView msgReplyPreview = rootView.findViewById(id);
            if (msgReplyPreview == null) {
                break missingId;
            }

            id = R.id.quote_content_fl;
            MaxWidthFrameLayout quoteContentFl = rootView.findViewById(id);
            if (quoteContentFl == null) {
                break missingId;
            }

            id = R.id.reacts_view;
            ChatReactView reactsView = rootView.findViewById(id);
            if (reactsView == null) {
                break missingId;
            }

            id = R.id.right_user_icon_view;
            UserIconView rightUserIconView = rootView.findViewById(id);
            if (rightUserIconView == null) {
                break missingId;
            }

            id = R.id.select_checkbox;
            CheckBox selectCheckbox = rootView.findViewById(id);
            if (selectCheckbox == null) {
                break missingId;
            }

            id = R.id.translate_content_fl;
            MaxWidthFrameLayout translateContentFl = rootView.findViewById(id);
            if (translateContentFl == null) {
                break missingId;
            }

            id = R.id.unread_audio_text;
            UnreadCountTextView unreadAudioText = rootView.findViewById(id);
            if (unreadAudioText == null) {
                break missingId;
            }

            id = R.id.user_name_tv;
            TextView userNameTv = rootView.findViewById(id);
            if (userNameTv == null) {
                break missingId;
            }

            // This cast repeats the one above for messageContentLayout, which has already
            // succeeded, so it cannot fail here.
            return new MinimalistMessageAdapterItemContentBinding((MinimalistMessageLayout) rootView, extraInfoArea,
                    fileStatusIv, leftUserIconView, messageContentLayout, messageStatusIv, messageTopTimeTv, msgArea,
                    msgAreaAndReply, msgContentFl, msgContentLl, msgReplyPreview, quoteContentFl, reactsView,
                    rightUserIconView, selectCheckbox, translateContentFl, unreadAudioText, userNameTv);
        }
        // Resolves the id held when the block was left into its resource name. For example, if
        // only reacts_view is absent, eleven lookups have succeeded and the message names
        // reacts_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
