/*
 * Binds the card item layout. inflate builds spay_item_card, then looks up the logo, content
 * layout, inner card, status icon, title and subtitle by id, and getRoot returns the outer
 * CardView.
 */
package app.di3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import spay.sdk.R;
import spay.sdk.view.CardLogoCompositeView;

public final class CardItemBinding implements androidx.viewbinding.ViewBinding {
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
     * Parameters follow root, logo, content, inner card, icon, title, subtitle. Title and subtitle
     * share a type, so swapping them still compiles.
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

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        CardView root = (CardView) inflater.inflate(R.layout.spay_item_card, parent, attachToParent);
        // Each id must exist under the root of spay_item_card; findViewById returns null for one
        // that doesn't.
        return new CardItemBinding(root, root.findViewById(R.id.spay_ic_logo), root.findViewById(R.id.spay_ic_content),
                root.findViewById(R.id.spay_ic_inner_card), root.findViewById(R.id.spay_ic_iv_status),
                root.findViewById(R.id.spay_ic_tv_title), root.findViewById(R.id.spay_ic_tv_subtitle));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
