package ru.dalvoza.domain.promotion

class PromoCodeUseCase(
    private val promotionDataSource: BannerRepository
) : android.support.v4.media.a_2<Any, PromoCodeUseCase.PromoCodeParams>() {

    /**
     * The promoCodeId argument is not stored as a property.
     */
    class PromoCodeParams(promoCodeId: String)
}
