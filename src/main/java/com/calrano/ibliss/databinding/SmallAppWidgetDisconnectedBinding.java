/*
 * Binds the four child views of the small_app_widget_disconnected layout to final fields:
 * connectInfo, gameMode, iblissIcon and textView. inflate creates the layout and passes the root
 * to bind, which checks each id in order and throws naming the first missing one. Unlike
 * MediumAppWidgetDisconnectedBinding, it requires gameMode and has no field named view.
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

public final class SmallAppWidgetDisconnectedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView connectInfo;

    @NonNull
    public final ImageView gameMode;

    @NonNull
    public final ImageView iblissIcon;

    @NonNull
    public final TextView textView;

    /**
     * Only bind calls this, after all four lookups have returned views.
     */
    private SmallAppWidgetDisconnectedBinding(@NonNull RelativeLayout rootView, @NonNull TextView connectInfo,
            @NonNull ImageView gameMode, @NonNull ImageView iblissIcon, @NonNull TextView textView) {
        this.rootView = rootView;
        this.connectInfo = connectInfo;
        this.gameMode = gameMode;
        this.iblissIcon = iblissIcon;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmallAppWidgetDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmallAppWidgetDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned View is the layout root, which bind later casts
        // to RelativeLayout.
        View root = inflater.inflate(R.layout.small_app_widget_disconnected, parent, false);
        // parent must be non-null here; a null parent throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmallAppWidgetDisconnectedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Order is connectInfo, gameMode, iblissIcon, textView. With gameMode and textView both
        // missing, only gameMode is reported, because the block breaks at the second lookup.
        missingId: {
            id = R.id.connectInfo;
            TextView connectInfo = ViewBindings.findChildViewById(rootView, id);
            if (connectInfo == null) {
                break missingId;
            }

            id = R.id.gameMode;
            ImageView gameMode = ViewBindings.findChildViewById(rootView, id);
            if (gameMode == null) {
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

            // Requires the root to be a RelativeLayout; any other type throws ClassCastException.
            return new SmallAppWidgetDisconnectedBinding((RelativeLayout) rootView, connectInfo, gameMode, iblissIcon,
                    textView);
        }
        // This produces text such as "com.calrano.ibliss:id/connectInfo" for the first lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException naming the missing id, not a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
