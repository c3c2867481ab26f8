/*
 * Binds the views of an item_video layout: inflate builds the layout and hands the root to bind,
 * which finds the player, the preview container and the preview image and fails at once if any is
 * absent. Callers then read the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pridano.customer.R;

/**
 * The views of layout item_video (VideoAdapter): the player, and the preview image over it until
 * the video plays.
 */
public final class ItemVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PlayerView player;

    @NonNull
    public final FrameLayout previewLayout;

    @NonNull
    public final ImageView ivPreview;

    private ItemVideoBinding(@NonNull FrameLayout rootView, @NonNull PlayerView player,
            @NonNull FrameLayout previewLayout, @NonNull ImageView ivPreview) {
        this.rootView = rootView;
        this.player = player;
        this.previewLayout = previewLayout;
        this.ivPreview = ivPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params;
        // the root is added afterwards only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoBinding bind(@NonNull View rootView) {
        PlayerView player = ViewBindings.findChildViewById(rootView, R.id.player);
        FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, R.id.previewLayout);
        ImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.ivPreview);
        // All three views are required, so a layout lacking any of them fails here with one
        // exception instead of leaving a null field to crash later.
        if (player == null || previewLayout == null || ivPreview == null) {
            throw new NullPointerException("Missing required view in item_video");
        }
        // The root must itself be a FrameLayout, otherwise this cast throws ClassCastException.
        return new ItemVideoBinding((FrameLayout) rootView, player, previewLayout, ivPreview);
    }
}
