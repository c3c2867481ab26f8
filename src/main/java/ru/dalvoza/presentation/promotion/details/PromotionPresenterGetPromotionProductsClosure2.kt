/*
 * Wraps the given product list in a single, unchanged, as a list of Any; the page number is
 * ignored.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.Single
import ru.dalvoza.domain.catalog.Product

internal object PromotionPresenterGetPromotionProductsClosure2 : (Int, List<Product>) -> Single<List<Any?>> {
    override fun invoke(page: Int, items: List<Product>): Single<List<Any?>> = Single.just(items)
}
