/*
 * Binds the six child views of the small_app_widget layout to final fields: gameMode, iblissIcon,
 * the three music controls and textView. inflate builds the layout from R.layout.small_app_widget
 * and sends its root to bind. bind walks the ids in order and returns a binding only if all are
 * present; otherwise it throws, naming the first absent id. Compared with MediumAppWidgetBinding,
 * it has no power fields and only one TextView.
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

public final class SmallAppWidgetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView gameMode;

    @NonNull
    public final ImageView iblissIcon;

    /**
     * musicNext, musicPlay and musicPrevious are all ImageViews, so the layout must give each of
     * these ids an ImageView or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ImageView musicNext;

    @NonNull
    public final ImageView musicPlay;

    @NonNull
    public final ImageView musicPrevious;

    @NonNull
    public final TextView textView;

    /**
     * Private; bind is the only caller, and it calls only when every view was found.
     */
    private SmallAppWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gameMode,
            @NonNull ImageView iblissIcon, @NonNull ImageView musicNext, @NonNull ImageView musicPlay,
            @NonNull ImageView musicPrevious, @NonNull TextView textView) {
        this.rootView = rootView;
        this.gameMode = gameMode;
        this.iblissIcon = iblissIcon;
        this.musicNext = musicNext;
        this.musicPlay = musicPlay;
        this.musicPrevious = musicPrevious;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmallAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root gets its layout parameters only later, from
        // whichever container the caller adds it to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmallAppWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned View as the layout root that bind casts, rather
        // than the parent.
        View root = inflater.inflate(R.layout.small_app_widget, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmallAppWidgetBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Six lookups run from gameMode to textView. If musicNext, the third, is missing, the
        // block exits there with id holding musicNext, and musicPlay, musicPrevious and textView
        // are skipped.
        missingId: {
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

            id = R.id.musicNext;
            ImageView musicNext = ViewBindings.findChildViewById(rootView, id);
            if (musicNext == null) {
                break missingId;
            }

            id = R.id.musicPlay;
            ImageView musicPlay = ViewBindings.findChildViewById(rootView, id);
            if (musicPlay == null) {
                break missingId;
            }

            id = R.id.musicPrevious;
            ImageView musicPrevious = ViewBindings.findChildViewById(rootView, id);
            if (musicPrevious == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // All six views were found; the root must still be a RelativeLayout, or this cast
            // throws ClassCastException.
            return new SmallAppWidgetBinding((RelativeLayout) rootView, gameMode, iblissIcon, musicNext, musicPlay,
                    musicPrevious, textView);
        }
        // The name reads like "com.calrano.ibliss:id/gameMode" when the first lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is signalled by a NullPointerException whose message ends with the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
