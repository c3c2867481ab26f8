package ru.dalvoza.domain.promotion

class BannerPlaceUseCase(
    private val promotionDataSource: BannerRepository
) : android.support.v4.media.a_2<List<Banner>, BannerPlaceUseCase.BannerPlaceParams>() {

    /**
     * The name argument is not stored as a property.
     */
    class BannerPlaceParams(name: BannerPlace2)
}
