package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.UseCase

class PromotionSettingsUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<PromotionSettingsUseCase.PromotionSettingsParams, Single<PromotionLink>>() {

    /** The link to the first promotion of the product; a product without one gives NotFoundException. */
    override fun execute(params: PromotionSettingsParams): Single<PromotionLink> =
        promotionDataSource.deleteBanner(params.productId).map { promotions ->
            promotions.firstOrNull()?.let { PromotionLink(it.id, it.name) }
                ?: throw NotFoundException("No promotion for product ${params.productId}")
        }

    /**
     * The product whose promotion link is asked for, and the banner source the caller names.
     */
    class PromotionSettingsParams(val productId: String, val source: BannerRepository.BannerRepositoryBase)
}
