/*
 * Gives typed access to a profile icon layout: a SynthesizedImageView child plus the
 * RelativeLayout root, which is exposed both as profileIconGroup and through getRoot(). inflate
 * builds the tree and passes the root to bind. bind looks up only profile_icon, so that id is the
 * only one that can make it throw for a missing view.
 */
package com.tencent.qcloud.tuikit.timcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.SynthesizedImageView;

public final class ProfileIconViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SynthesizedImageView profileIcon;

    /**
     * Not looked up by id: bind stores the root view here, so this field and getRoot() are the
     * same object.
     */
    @NonNull
    public final RelativeLayout profileIconGroup;

    private ProfileIconViewBinding(@NonNull RelativeLayout rootView, @NonNull SynthesizedImageView profileIcon,
            @NonNull RelativeLayout profileIconGroup) {
        this.rootView = rootView;
        this.profileIcon = profileIcon;
        this.profileIconGroup = profileIconGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileIconViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, leaving the icon detached with no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileIconViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done below rather than by the inflater, so bind receives the icon layout's
        // own root.
        View root = inflater.inflate(R.layout.profile_icon_view, parent, false);
        // A null parent together with attachToParent set to true throws a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileIconViewBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.profile_icon;
            SynthesizedImageView profileIcon = rootView.findViewById(id);
            if (profileIcon == null) {
                break missingId;
            }

            // Taking the root as the group needs no null check. If the root is not a
            // RelativeLayout, a ClassCastException is thrown here.
            RelativeLayout profileIconGroup = (RelativeLayout) rootView;

            return new ProfileIconViewBinding((RelativeLayout) rootView, profileIcon, profileIconGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
