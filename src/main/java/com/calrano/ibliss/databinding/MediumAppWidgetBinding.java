/*
 * Binds the fifteen child views of the medium_app_widget layout to typed final fields: five
 * ImageViews and ten TextViews. inflate creates the layout from R.layout.medium_app_widget and
 * passes its root to bind. bind checks each id in declaration order, stops at the first one it
 * cannot find, and throws with that id's resource name. Only a fully resolved layout yields a
 * binding, so every field is non-null for as long as the object exists.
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

public final class MediumAppWidgetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView gameMode;

    @NonNull
    public final ImageView iblissIcon;

    /**
     * leftPower and rightPower are TextViews, unlike the ImageViews declared around them, so a
     * layout that gives those ids another view type fails inside bind.
     */
    @NonNull
    public final TextView leftPower;

    @NonNull
    public final ImageView musicNext;

    @NonNull
    public final ImageView musicPlay;

    @NonNull
    public final ImageView musicPrevious;

    @NonNull
    public final TextView rightPower;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    /**
     * view, view2, view4 and view8 are declared as TextView despite their names. Assigning the
     * generic result of findChildViewById to a TextView inserts a cast, so an element of another
     * type under one of these ids makes bind throw ClassCastException.
     */
    @NonNull
    public final TextView view;

    @NonNull
    public final TextView view2;

    @NonNull
    public final TextView view4;

    @NonNull
    public final TextView view8;

    /**
     * Private, so instances come only from bind, and only after all fifteen lookups have
     * succeeded.
     */
    private MediumAppWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gameMode,
            @NonNull ImageView iblissIcon, @NonNull TextView leftPower, @NonNull ImageView musicNext,
            @NonNull ImageView musicPlay, @NonNull ImageView musicPrevious, @NonNull TextView rightPower,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView view, @NonNull TextView view2,
            @NonNull TextView view4, @NonNull TextView view8) {
        this.rootView = rootView;
        this.gameMode = gameMode;
        this.iblissIcon = iblissIcon;
        this.leftPower = leftPower;
        this.musicNext = musicNext;
        this.musicPlay = musicPlay;
        this.musicPrevious = musicPrevious;
        this.rightPower = rightPower;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.view = view;
        this.view2 = view2;
        this.view4 = view4;
        this.view8 = view8;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received, not a copy made by the binding.
        return rootView;
    }

    @NonNull
    public static MediumAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the root has no layout parameters from any
        // container until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediumAppWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so that the returned View is the layout root and
        // not parent, which keeps the cast in bind valid.
        View root = inflater.inflate(R.layout.medium_app_widget, parent, false);
        // parent.addView is called only on this branch, so parent may be null only when
        // attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediumAppWidgetBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Fifteen lookups run in field order from gameMode to view8. If musicPlay and view8 are
        // both missing, the block breaks at musicPlay, the fifth lookup, so view8 is never
        // searched and the exception names only musicPlay.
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

            id = R.id.leftPower;
            TextView leftPower = ViewBindings.findChildViewById(rootView, id);
            if (leftPower == null) {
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

            id = R.id.rightPower;
            TextView rightPower = ViewBindings.findChildViewById(rootView, id);
            if (rightPower == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.view;
            TextView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view2;
            TextView view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view4;
            TextView view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.view8;
            TextView view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException
            // here even though every child was found.
            return new MediumAppWidgetBinding((RelativeLayout) rootView, gameMode, iblissIcon, leftPower, musicNext,
                    musicPlay, musicPrevious, rightPower, textView, textView2, textView4, textView5, view, view2,
                    view4, view8);
        }
        // The name has the package:type/entry form, for example "com.calrano.ibliss:id/musicPlay"
        // if that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying the resource name, not as a
        // checked or layout-specific exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
