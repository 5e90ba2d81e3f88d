/*
 * Gives typed access to the views of a title bar whose root is a LinearLayout: a centre title,
 * left and right groups each holding an icon and a text, and an unread counter. inflate builds the
 * tree and passes the root to bind. bind checks eight ids in order and takes the root itself as
 * pageTitleLayout. It builds the instance only when all eight are present, and otherwise throws
 * for the first one not found.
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
import com.tencent.qcloud.tuikit.timcommon.component.UnreadCountTextView;

public final class TitleBarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final UnreadCountTextView newMessageTotalUnread;

    @NonNull
    public final TextView pageTitle;

    /**
     * Not found by id: bind assigns the root view here, so this field and getRoot() return one
     * object.
     */
    @NonNull
    public final LinearLayout pageTitleLayout;

    @NonNull
    public final LinearLayout pageTitleLeftGroup;

    @NonNull
    public final ImageView pageTitleLeftIcon;

    @NonNull
    public final TextView pageTitleLeftText;

    @NonNull
    public final LinearLayout pageTitleRightGroup;

    @NonNull
    public final ImageView pageTitleRightIcon;

    @NonNull
    public final TextView pageTitleRightText;

    /**
     * Private, so instances come only from bind, after every view passed has been checked against
     * null or has been cast from the root.
     */
    private TitleBarLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull UnreadCountTextView newMessageTotalUnread, @NonNull TextView pageTitle,
            @NonNull LinearLayout pageTitleLayout, @NonNull LinearLayout pageTitleLeftGroup,
            @NonNull ImageView pageTitleLeftIcon, @NonNull TextView pageTitleLeftText,
            @NonNull LinearLayout pageTitleRightGroup, @NonNull ImageView pageTitleRightIcon,
            @NonNull TextView pageTitleRightText) {
        this.rootView = rootView;
        this.newMessageTotalUnread = newMessageTotalUnread;
        this.pageTitle = pageTitle;
        this.pageTitleLayout = pageTitleLayout;
        this.pageTitleLeftGroup = pageTitleLeftGroup;
        this.pageTitleLeftIcon = pageTitleLeftIcon;
        this.pageTitleLeftText = pageTitleLeftText;
        this.pageTitleRightGroup = pageTitleRightGroup;
        this.pageTitleRightIcon = pageTitleRightIcon;
        this.pageTitleRightText = pageTitleRightText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the bar is returned detached and without layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout params. Attaching is done below, so that inflate
        // returns the bar's root, which bind then searches.
        View root = inflater.inflate(R.layout.title_bar_layout, parent, false);
        // attachToParent set to true requires a non-null parent, since addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Lookups follow the order below. If both page_title and page_title_right_text are absent,
        // only page_title is named.
        missingId: {
            id = R.id.new_message_total_unread;
            // findViewById is generic, so this assignment casts. A view with this id that is not
            // an UnreadCountTextView throws a ClassCastException rather than being reported as
            // missing.
            UnreadCountTextView newMessageTotalUnread = rootView.findViewById(id);
            if (newMessageTotalUnread == null) {
                break missingId;
            }

            id = R.id.page_title;
            TextView pageTitle = rootView.findViewById(id);
            if (pageTitle == null) {
                break missingId;
            }

            // The root is used as the title layout without an id check. If the root is not a
            // LinearLayout, a ClassCastException is thrown here, before the left and right group
            // lookups run.
            LinearLayout pageTitleLayout = (LinearLayout) rootView;

            id = R.id.page_title_left_group;
            LinearLayout pageTitleLeftGroup = rootView.findViewById(id);
            if (pageTitleLeftGroup == null) {
                break missingId;
            }

            id = R.id.page_title_left_icon;
            ImageView pageTitleLeftIcon = rootView.findViewById(id);
            if (pageTitleLeftIcon == null) {
                break missingId;
            }

            id = R.id.page_title_left_text;
            TextView pageTitleLeftText = rootView.findViewById(id);
            if (pageTitleLeftText == null) {
                break missingId;
            }

            id = R.id.page_title_right_group;
            LinearLayout pageTitleRightGroup = rootView.findViewById(id);
            if (pageTitleRightGroup == null) {
                break missingId;
            }

            id = R.id.page_title_right_icon;
            ImageView pageTitleRightIcon = rootView.findViewById(id);
            if (pageTitleRightIcon == null) {
                break missingId;
            }

            id = R.id.page_title_right_text;
            TextView pageTitleRightText = rootView.findViewById(id);
            if (pageTitleRightText == null) {
                break missingId;
            }

            // This cast matches the one made for pageTitleLayout, which has already succeeded, so
            // it cannot fail here.
            return new TitleBarLayoutBinding((LinearLayout) rootView, newMessageTotalUnread, pageTitle,
                    pageTitleLayout, pageTitleLeftGroup, pageTitleLeftIcon, pageTitleLeftText, pageTitleRightGroup,
                    pageTitleRightIcon, pageTitleRightText);
        }
        // Resolves the id left by the last assignment into its full resource name. For example, if
        // only page_title_left_icon is absent, three lookups have succeeded first and the message
        // names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
