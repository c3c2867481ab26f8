/*
 * Casts the view to PromotionListView and passes it the value as a set of strings through
 * showRegions.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.base.MvpView2

internal class ShowFavoritesFunction(private val view: MvpView2) : (Any?) -> Unit {
    override fun invoke(favoriteIds: Any?) =
        (view as PromotionListView).showRegions(favoriteIds as Set<String>)
}
