package ru.dalvoza.domain.promotion

import io.reactivex.Observable
import ru.dalvoza.domain.UseCase

/**
 * Emits each time a promo code is registered (the repository's change stream).
 */
class PromotionDataSourceUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<Any, Observable<Any>>() {

    override fun execute(params: Any): Observable<Any> = promotionDataSource.observeChanges()
}
