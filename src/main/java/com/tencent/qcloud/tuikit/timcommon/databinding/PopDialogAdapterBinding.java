/*
 * Gives typed access to the one text view of a popup dialog row layout whose root is a
 * FrameLayout. inflate builds the row and passes the root to bind. bind finds the text view by id
 * and throws if it is absent.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;

public final class PopDialogAdapterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView popDialogText;

    private PopDialogAdapterBinding(@NonNull FrameLayout rootView, @NonNull TextView popDialogText) {
        this.rootView = rootView;
        this.popDialogText = popDialogText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopDialogAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopDialogAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done separately below, so the returned root is the row itself, and a
        // non-null parent then only supplies layout params.
        View root = inflater.inflate(R.layout.pop_dialog_adapter, parent, false);
        // With attachToParent set to true, a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopDialogAdapterBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.pop_dialog_text;
            TextView popDialogText = rootView.findViewById(id);
            if (popDialogText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root throws a
            // ClassCastException here.
            return new PopDialogAdapterBinding((FrameLayout) rootView, popDialogText);
        }
        // pop_dialog_text is the only id checked, so it is the only name this message can carry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
