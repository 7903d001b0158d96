/*
 * Gives typed access to the nine child views of the connect_success_dialog layout, so callers need
 * no findViewById calls of their own. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up each child id in a fixed order and either returns a binding or throws,
 * naming the first id it could not find. Every field is final, so a binding always refers to the
 * same views that sit under the root returned by getRoot.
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

public final class ConnectSuccessDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView buttonComplete;

    @NonNull
    public final TextView buttonMoreSettings;

    @NonNull
    public final ImageView leftEarPower;

    @NonNull
    public final TextView leftEarPowerValue;

    /**
     * Declared as a TextView, so only TextView methods are available on it through this binding.
     */
    @NonNull
    public final TextView leftProgressBar;

    @NonNull
    public final ImageView rightEarPower;

    @NonNull
    public final TextView rightEarPowerValue;

    @NonNull
    public final TextView rightProgressBar;

    @NonNull
    public final TextView textView3;

    private ConnectSuccessDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonComplete,
            @NonNull TextView buttonMoreSettings, @NonNull ImageView leftEarPower,
            @NonNull TextView leftEarPowerValue, @NonNull TextView leftProgressBar,
            @NonNull ImageView rightEarPower, @NonNull TextView rightEarPowerValue,
            @NonNull TextView rightProgressBar, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.buttonComplete = buttonComplete;
        this.buttonMoreSettings = buttonMoreSettings;
        this.leftEarPower = leftEarPower;
        this.leftEarPowerValue = leftEarPowerValue;
        this.leftProgressBar = leftProgressBar;
        this.rightEarPower = rightEarPower;
        this.rightEarPowerValue = rightEarPowerValue;
        this.rightProgressBar = rightProgressBar;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the root as a RelativeLayout rather than a plain View, so callers can use
        // RelativeLayout methods without a cast.
        return rootView;
    }

    @NonNull
    public static ConnectSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from
        // any container until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConnectSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so LayoutInflater returns the layout root itself rather
        // than parent, which is what bind needs. Parent is still passed so the root can take
        // layout parameters that suit it.
        View root = inflater.inflate(R.layout.connect_success_dialog, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly and a null parent ends in a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectSuccessDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // The lookups run from button_complete down to textView3, and the first null result breaks
        // out of the block with id still set to the failing lookup. If both leftEarPower and
        // textView3 are missing, only leftEarPower is reported, because the later lookups never
        // run.
        missingId: {
            id = R.id.button_complete;
            TextView buttonComplete = ViewBindings.findChildViewById(rootView, id);
            if (buttonComplete == null) {
                break missingId;
            }

            id = R.id.button_more_settings;
            TextView buttonMoreSettings = ViewBindings.findChildViewById(rootView, id);
            if (buttonMoreSettings == null) {
                break missingId;
            }

            id = R.id.leftEarPower;
            ImageView leftEarPower = ViewBindings.findChildViewById(rootView, id);
            if (leftEarPower == null) {
                break missingId;
            }

            id = R.id.leftEarPowerValue;
            TextView leftEarPowerValue = ViewBindings.findChildViewById(rootView, id);
            if (leftEarPowerValue == null) {
                break missingId;
            }

            id = R.id.leftProgressBar;
            TextView leftProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (leftProgressBar == null) {
                break missingId;
            }

            id = R.id.rightEarPower;
            ImageView rightEarPower = ViewBindings.findChildViewById(rootView, id);
            if (rightEarPower == null) {
                break missingId;
            }

            id = R.id.rightEarPowerValue;
            TextView rightEarPowerValue = ViewBindings.findChildViewById(rootView, id);
            if (rightEarPowerValue == null) {
                break missingId;
            }

            id = R.id.rightProgressBar;
            TextView rightProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (rightProgressBar == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view. The cast requires the root to be a
            // RelativeLayout and throws ClassCastException for any other root type.
            return new ConnectSuccessDialogBinding((RelativeLayout) rootView, buttonComplete, buttonMoreSettings,
                    leftEarPower, leftEarPowerValue, leftProgressBar, rightEarPower, rightEarPowerValue,
                    rightProgressBar, textView3);
        }
        // The name has the package:type/entry form, for example
        // "com.calrano.ibliss:id/button_complete" when the first lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException rather than a more specific type,
        // so code that catches failures from bind should expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
