/*
 * Collects the enter-code screen's five child views for its fragment in one step. bind looks each
 * one up under the root, fails if any is absent, and only then builds the binding through the
 * private constructor, so every field of a binding is a view that was found.
 */
package ru.dalvoza.feature_code_scanner.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pridano.customer.R;

/**
 * The views of layout fragment_enter_code (EnterCodeFragment): title, code field, clear icon,
 * error text and the ready button.
 */
public final class FragmentEnterCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvReady;

    private FragmentEnterCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
            @NonNull EditText etCode, @NonNull ImageView ivClear, @NonNull TextView tvError,
            @NonNull TextView tvReady) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etCode = etCode;
        this.ivClear = ivClear;
        this.tvError = tvError;
        this.tvReady = tvReady;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEnterCodeBinding bind(@NonNull View rootView) {
        // findChildViewById returns null instead of throwing, so all five lookups run before the
        // single check below.
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        EditText etCode = ViewBindings.findChildViewById(rootView, R.id.etCode);
        ImageView ivClear = ViewBindings.findChildViewById(rootView, R.id.ivClear);
        TextView tvError = ViewBindings.findChildViewById(rootView, R.id.tvError);
        TextView tvReady = ViewBindings.findChildViewById(rootView, R.id.tvReady);
        // One null check covers all five views, and its message does not say which one is missing,
        // so compare the layout against these five ids to find it.
        if (tvTitle == null || etCode == null || ivClear == null || tvError == null || tvReady == null) {
            throw new NullPointerException("Missing required view in fragment_enter_code");
        }
        // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
        // only after all five children were found.
        return new FragmentEnterCodeBinding((LinearLayout) rootView, tvTitle, etCode, ivClear, tvError, tvReady);
    }
}
