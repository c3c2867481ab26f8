/*
 * Holds the views of a scrolling form: five text views (title, subtitle, price, total, hint), a
 * checkbox, two cards and a RecyclerView, all under a NestedScrollView root.
 */
package app.di3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class AddressFormBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final AppCompatCheckBox agreeBox;
    @NonNull
    public final AppCompatTextView hintView;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final CardView topCard;
    @NonNull
    public final CardView bottomCard;
    @NonNull
    public final AppCompatTextView priceView;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView totalView;

    /**
     * Parameters come in a different order from the field declarations: scroll, title, subtitle,
     * price, total, hint, checkbox, top card, bottom card, list. The text views share one type and
     * so do the cards, so a swapped argument compiles and binds the wrong view.
     */
    public AddressFormBinding(@NonNull NestedScrollView nestedScrollView, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView priceView, @NonNull AppCompatTextView totalView, @NonNull AppCompatTextView hintView, @NonNull AppCompatCheckBox agreeBox, @NonNull CardView topCard, @NonNull CardView bottomCard, @NonNull RecyclerView itemList) {
        this.scroll = nestedScrollView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.totalView = totalView;
        this.hintView = hintView;
        this.agreeBox = agreeBox;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.itemList = itemList;
    }

    /**
     * Returns the NestedScrollView given first to the constructor, the outermost view of the form.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.scroll;
    }
}
