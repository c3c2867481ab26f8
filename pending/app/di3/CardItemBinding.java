package app.di3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import spay.sdk.view.CardLogoCompositeView;

/**
 * Card list item binding; the outer card is the root.
 */
public final class CardItemBinding implements y5.a_2 {
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final CardLogoCompositeView logoView;
    @NonNull
    public final CardView innerCard;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final CardView root;

    /**
     * logoView and innerCard come before the text views in parameter order.
     */
    public CardItemBinding(@NonNull CardView root, @NonNull CardLogoCompositeView logoView, @NonNull ConstraintLayout contentLayout, @NonNull CardView innerCard, @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView) {
        this.root = root;
        this.logoView = logoView;
        this.contentLayout = contentLayout;
        this.innerCard = innerCard;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public final View b() {
        return this.root;
    }
}
