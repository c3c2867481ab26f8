/*
 * Builds a step that loads personal promotions for a product unless autoOpenCart is set, then
 * emits the same product. Loaded promotions are handled on the ui scheduler by
 * PromotionsProductLabelsHandler; a NotFoundException becomes success and other errors fail the
 * Single.
 */
package ru.dalvoza.presentation.product

import io.reactivex.Single
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.promotion.LoadProductPromotionUseCase

class ProductPresenterGetPromotionsProductInlinedDoActionAfterResultClosure(
    private val presenter: ProductPresenter
) : (Product) -> Single<Product> {
    override fun invoke(product: Product): Single<Product> {
        val promotions: Single<out Any> =
            if (presenter.autoOpenCart) {
                Single.just(product)
            } else {
                presenter.getPersonalPromotions.execute(LoadProductPromotionUseCase.ProductPromotionParams(product.id))
                    .subscribeOn(presenter.rxSchedulers.io())
                    .observeOn(presenter.rxSchedulers.ui())
                    .doOnSuccess(PromotionsProductLabelsHandler(presenter))
                    .map { Unit }
                    .onErrorResumeNext(ProductPresenterIgnoreNotFoundErrorClosure2)
            }
        return promotions.map { product }
    }
}
