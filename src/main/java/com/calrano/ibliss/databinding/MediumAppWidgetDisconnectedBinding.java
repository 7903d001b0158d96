/*
 * Binds the four child views of the medium_app_widget_disconnected layout (connectInfo,
 * iblissIcon, textView and view) to final fields. inflate creates the layout and hands its root to
 * bind, which either finds all four ids or throws naming the first one it could not find. Unlike
 * MediumAppWidgetBinding, it has no music, power or gameMode fields.
 */
package com.calrano.ibliss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrano.ibliss.R;

public final class MediumAppWidgetDisconnectedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView connectInfo;

    @NonNull
    public final ImageView iblissIcon;

    @NonNull
    public final TextView textView;

    /**
     * Typed as TextView despite its name, so the element with this id must be a TextView or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final TextView view;

    /**
     * Reached only from bind after all four lookups succeeded.
     */
    private MediumAppWidgetDisconnectedBinding(@NonNull RelativeLayout rootView, @NonNull TextView connectInfo,
            @NonNull ImageView iblissIcon, @NonNull TextView textView, @NonNull TextView view) {
        this.rootView = rootView;
        this.connectInfo = connectInfo;
        this.iblissIcon = iblissIcon;
        this.textView = textView;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediumAppWidgetDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediumAppWidgetDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned View is the layout root. Passing parent still
        // gives the root matching layout parameters.
        View root = inflater.inflate(R.layout.medium_app_widget_disconnected, parent, false);
        // A null parent with attachToParent true throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediumAppWidgetDisconnectedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Lookups run connectInfo, iblissIcon, textView, view; if iblissIcon is missing, textView
        // and view are never searched and id stays at iblissIcon.
        missingId: {
            id = R.id.connectInfo;
            TextView connectInfo = ViewBindings.findChildViewById(rootView, id);
            if (connectInfo == null) {
                break missingId;
            }

            id = R.id.iblissIcon;
            ImageView iblissIcon = ViewBindings.findChildViewById(rootView, id);
            if (iblissIcon == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.view;
            TextView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Needs the root to be a RelativeLayout, or the cast throws.
            return new MediumAppWidgetDisconnectedBinding((RelativeLayout) rootView, connectInfo, iblissIcon,
                    textView, view);
        }
        // This produces text such as "com.calrano.ibliss:id/connectInfo".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
