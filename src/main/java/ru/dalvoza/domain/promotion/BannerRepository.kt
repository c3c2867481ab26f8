@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.dalvoza.domain.promotion

import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import kotlinx.coroutines.flow.StateFlow
import io.reactivex.Single
import ru.dalvoza.domain.Result2

interface BannerRepository {
    /**
     * Nested in the interface, so implementers can extend it as
     * BannerRepository.BannerRepositoryBase.
     */
    abstract class BannerRepositoryBase {
        class BannerRepositoryStub() : BannerRepositoryBase()
    }

    /**
     * The suspending loader returns Result2 rather than an Rx type.
     */
    suspend fun loadBanners(bannerSpace: BannerGroupName): Result2<List<BannerPlace>>

    /**
     * Takes an ArrayList of any element type and returns a Single of unspecified type.
     */
    fun saveBanners(banners: ArrayList<*>): Single<*>

    fun getBannerIds(): List<String>

    fun clearBanner(bannerId: String)

    /**
     * Exposes the StateFlowImpl class from kotlinx.coroutines; the file-level Suppress lets it
     * compile.
     */
    fun observeBanners(): StateFlow<List<String>>

    fun deleteBanner(bannerSpaceId: String): SingleSubscribeOn<*>

    fun addBanner(place: BannerPlace)

    fun observeChanges(): ObservableSubscribeOn<*>

    fun removeBanner(place: BannerPlace): Boolean

    fun getBannersFor(place: BannerGroupName): SingleSubscribeOn<*>

    fun getBannerPlaces(placeGroup: String): SingleSubscribeOn<*>

    fun getBannerGroup(id: String): SingleSubscribeOn<BannerGroup>

    fun getBannerById(id: String): SingleSubscribeOn<Banner>

    fun getBannerCategory(id: String): SingleSubscribeOn<*>

    /**
     * Page and pageSize pass through unchanged; their meaning is set by the implementation.
     */
    fun getPromotionsPage(page: Int, pageSize: Int): SingleSubscribeOn<*>

    fun getBannersPage(page: Int, pageSize: Int): SingleSubscribeOn<*>

    fun getPromotion(id: String): SingleSubscribeOn<*>
}
