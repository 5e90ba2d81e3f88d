/*
 * Gives typed access to the icon and label of a popup menu row whose root is a LinearLayout.
 * inflate builds the row and passes its root to bind. bind looks up the icon and then the label,
 * and wraps them with the root only when both are present. Otherwise it throws a
 * NullPointerException naming the first id not found.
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

public final class PopMenuAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView popMenuIcon;

    @NonNull
    public final TextView popMenuLabel;

    private PopMenuAdapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView popMenuIcon,
            @NonNull TextView popMenuLabel) {
        this.rootView = rootView;
        this.popMenuIcon = popMenuIcon;
        this.popMenuLabel = popMenuLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopMenuAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the row is returned detached and without layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopMenuAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done below so that bind receives
        // the row root, not the parent.
        View root = inflater.inflate(R.layout.pop_menu_adapter, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopMenuAdapterBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The icon is checked first, so if both views are absent the message names
            // pop_menu_icon.
            id = R.id.pop_menu_icon;
            ImageView popMenuIcon = rootView.findViewById(id);
            if (popMenuIcon == null) {
                break missingId;
            }

            id = R.id.pop_menu_label;
            TextView popMenuLabel = rootView.findViewById(id);
            if (popMenuLabel == null) {
                break missingId;
            }

            // Needs the row root to be a LinearLayout; a root of another type throws a
            // ClassCastException here.
            return new PopMenuAdapterBinding((LinearLayout) rootView, popMenuIcon, popMenuLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
