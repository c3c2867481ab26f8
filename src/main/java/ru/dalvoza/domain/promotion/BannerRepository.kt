/*
 * Declares operations for loading, storing, observing and removing banners and promotions. Callers
 * meet three styles: loadBanners suspends and observeBanners is a StateFlow, four calls
 * (getBannerIds, clearBanner, addBanner, removeBanner) return at once, and the rest return RxJava
 * Single or Observable.
 */
package ru.dalvoza.domain.promotion

import io.reactivex.Observable
import kotlinx.coroutines.flow.StateFlow
import io.reactivex.Single
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.common.Page

interface BannerRepository {
    /**
     * Has no members; its only shown subclass is the empty BannerRepositoryStub.
     */
    abstract class BannerRepositoryBase {
        class BannerRepositoryStub() : BannerRepositoryBase()
    }

    suspend fun loadBanners(bannerSpace: BannerGroupName): Result2<List<BannerPlace>>

    fun saveBanners(banners: ArrayList<String>): Single<List<PersonalPromotion>>

    fun getBannerIds(): List<String>

    fun clearBanner(bannerId: String)

    fun observeBanners(): StateFlow<List<String>>

    fun deleteBanner(bannerSpaceId: String): Single<List<PersonalPromotion>>

    fun addBanner(place: BannerPlace)

    fun observeChanges(): Observable<Any>

    /**
     * Reports its outcome as a Boolean, while addBanner returns nothing.
     */
    fun removeBanner(place: BannerPlace): Boolean

    fun getBannersFor(place: BannerGroupName): Single<BannerGroup>

    fun getBannerPlaces(placeGroup: String): Single<PersonalPromotion>

    fun getBannerGroup(id: String): Single<PromoCode>

    fun getBannerById(id: String): Single<PromoCode>

    fun getBannerCategory(id: String): Single<PromoCode>

    fun getPromotionsPage(page: Int, pageSize: Int): Single<Page<Promotion>>

    fun getBannersPage(page: Int, pageSize: Int): Single<Page<PromoCode>>

    fun getPromotion(id: String): Single<Promotion>
}
