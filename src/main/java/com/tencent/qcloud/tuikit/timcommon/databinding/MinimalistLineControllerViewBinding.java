/*
 * Gives typed access to the nine child views of the minimalist line-controller layout, so callers
 * do not have to look them up by id. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds the children in a fixed order and builds an instance only if every one is
 * present. Otherwise it throws for the first one missing. Callers then read the public final
 * fields, which are set once in the constructor.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.SwitchCustomWidth;

public final class MinimalistLineControllerViewBinding implements ViewBinding {
    /**
     * The layout's top view. bind casts it to RelativeLayout, so a root of any other type fails
     * with a ClassCastException once every child lookup has succeeded.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final SwitchCustomWidth btnSwitch;

    @NonNull
    public final TextView content;

    @NonNull
    public final RelativeLayout contentText;

    @NonNull
    public final View disableMask;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final View topLine;

    @NonNull
    public final RelativeLayout viewContainer;

    private MinimalistLineControllerViewBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
            @NonNull SwitchCustomWidth btnSwitch, @NonNull TextView content, @NonNull RelativeLayout contentText,
            @NonNull View disableMask, @NonNull TextView name, @NonNull ImageView rightArrow, @NonNull View topLine,
            @NonNull RelativeLayout viewContainer) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.btnSwitch = btnSwitch;
        this.content = content;
        this.contentText = contentText;
        this.disableMask = disableMask;
        this.name = name;
        this.rightArrow = rightArrow;
        this.topLine = topLine;
        this.viewContainer = viewContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimalistLineControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent and
        // stays detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimalistLineControllerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built from it. Attaching is
        // left to the step below so that inflate returns the layout's own root rather than the
        // parent, and that root is what bind needs.
        View root = inflater.inflate(R.layout.minimalist_line_controller_view, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimalistLineControllerViewBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Ids are checked in the order below, so if both bottom_line and top_line are absent, only
        // bottom_line is named.
        missingId: {
            id = R.id.bottom_line;
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.btnSwitch;
            SwitchCustomWidth btnSwitch = rootView.findViewById(id);
            if (btnSwitch == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.contentText;
            RelativeLayout contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.disable_mask;
            View disableMask = rootView.findViewById(id);
            if (disableMask == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.rightArrow;
            ImageView rightArrow = rootView.findViewById(id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.top_line;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.view_container;
            RelativeLayout viewContainer = rootView.findViewById(id);
            if (viewContainer == null) {
                break missingId;
            }

            return new MinimalistLineControllerViewBinding((RelativeLayout) rootView, bottomLine, btnSwitch, content,
                    contentText, disableMask, name, rightArrow, topLine, viewContainer);
        }
        // Turns the id left by the last assignment into its full resource name in
        // package:type/entry form. For example, if top_line alone is absent, the message names
        // top_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
