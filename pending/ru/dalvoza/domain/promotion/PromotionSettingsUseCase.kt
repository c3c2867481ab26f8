package ru.dalvoza.domain.promotion

class PromotionSettingsUseCase(
    private val promotionDataSource: BannerRepository
) : android.support.v4.media.a_2<Any, PromotionSettingsUseCase.PromotionSettingsParams>() {

    /**
     * Carries no values.
     */
    class PromotionSettingsParams
}
