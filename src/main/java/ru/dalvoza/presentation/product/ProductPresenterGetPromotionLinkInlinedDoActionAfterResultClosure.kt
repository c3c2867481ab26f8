/*
 * Builds a step that loads the promotion link for a product and then emits that same product. The
 * request runs on the io scheduler, is mapped to a view model and stored on the presenter, then
 * shown on the ui scheduler. A NotFoundException becomes success; other errors still fail the
 * returned Single.
 */
package ru.dalvoza.presentation.product

import io.reactivex.Single
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.domain.promotion.PromotionSettingsUseCase

class ProductPresenterGetPromotionLinkInlinedDoActionAfterResultClosure(
    private val presenter: ProductPresenter
) : (Product) -> Single<Product> {
    override fun invoke(product: Product): Single<Product> =
        presenter.getPromotionLink
            .execute(
                PromotionSettingsUseCase.PromotionSettingsParams(
                    product.id,
                    BannerRepository.BannerRepositoryBase.BannerRepositoryStub()
                )
            )
            .subscribeOn(presenter.rxSchedulers.io())
            .map(ProductPresenterGetPromotionLinkClosure1x1)
            .doOnSuccess(PromotionLinkSetter(presenter))
            .observeOn(presenter.rxSchedulers.ui())
            .doOnSuccess(PromotionLinkShower(presenter.view))
            // a missing promotion link does not fail the product result
            .map { Unit }
            .onErrorResumeNext(ProductPresenterIgnoreNotFoundErrorClosure2)
            .map { product }
}
