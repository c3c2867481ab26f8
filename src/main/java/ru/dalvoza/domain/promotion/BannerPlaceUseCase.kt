package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class BannerPlaceUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<BannerPlaceUseCase.BannerPlaceParams, Single<BannerGroup>>() {

    /**
     * The banner group named by the place's key, with its places in the group's order (the banner
     * group screen shows them as they are).
     */
    override fun execute(params: BannerPlaceParams): Single<BannerGroup> =
        promotionDataSource.getBannersFor(BannerGroupName(params.name.key))

    class BannerPlaceParams(val name: BannerPlace2)
}
