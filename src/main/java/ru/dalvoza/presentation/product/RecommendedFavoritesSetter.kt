/*
 * Passes the received favorite id set to the view, and fails if the view is not a ProductView.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.MvpView2

internal class RecommendedFavoritesSetter(val view: MvpView2) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(t: Any?) {
        (view as ProductView).showRecommendedFavorites(t as Set<String>)
    }
}
