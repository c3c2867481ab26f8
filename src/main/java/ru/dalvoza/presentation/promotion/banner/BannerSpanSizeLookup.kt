/*
 * Makes each banner place span as many grid columns as its own width, using the fragment adapter's
 * item at that position.
 */
package ru.dalvoza.presentation.promotion.banner

import androidx.recyclerview.widget.GridLayoutManager
import ru.dalvoza.domain.promotion.BannerPlace

class BannerSpanSizeLookup(private val fragment: BannerGroupFragment) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return (fragment.adapter.items[position] as BannerPlace).width
    }
}
