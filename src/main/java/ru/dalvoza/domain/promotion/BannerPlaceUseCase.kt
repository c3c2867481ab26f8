package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class BannerPlaceUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<BannerPlaceUseCase.BannerPlaceParams, Single<List<Banner>>>() {

    /**
     * The banners of every place of the named group, in the group's order.
     */
    override fun execute(params: BannerPlaceParams): Single<List<Banner>> =
        promotionDataSource.getBannersFor(BannerGroupName(params.name.key))
            .map { group -> group.banners.flatMap { place -> place.banners } }

    class BannerPlaceParams(val name: BannerPlace2)
}
