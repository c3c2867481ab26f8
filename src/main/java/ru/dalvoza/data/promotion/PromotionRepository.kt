/*
 * Implements BannerRepository over promotionApi. Most methods pass the request through
 * network.prepareRequest, map the DTOs to domain objects and subscribe on the io scheduler;
 * loadBanners uses safeApiCall instead, and getBannersFor bridges a suspend call with rxSingle.
 * Local state is two lists kept in keyValueStorage through ObjectPref delegates. The banner id
 * history is mirrored into a StateFlow by clearBanner. Recorded banner place pairs are written by
 * addBanner and checked by removeBanner.
 */
package ru.dalvoza.data.promotion

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.data.storage.ObjectPref
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.domain.Result2 as Result
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.promotion.BannerGroup
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.domain.promotion.PersonalPromotion

/**
 * Реализация репозитория промоакций.
 */
internal class PromotionRepository(
    private val dispatchers: CoroutineDispatchers,
    private val rxSchedulers: RxSchedulers,
    private val network: Network,
    private val promotionApi: PromotionApi,
    private val keyValueStorage: KeyValueStorage,
) : BannerRepository {

    /**
     * Hot stream with no replay: subscribers of observeChanges receive only values pushed after
     * they subscribe, and nothing in this class pushes any.
     */
    internal val updatesSubject: PublishSubject<Any> = PublishSubject.create()
    /**
     * Stored under "interacted_banner_places" and empty until addBanner writes to it; every read
     * and write goes through keyValueStorage.
     */
    private var bannerPlaceInteractions: List<BannerPlaceInteraction> by ObjectPref(
        keyValueStorage,
        PromotionRepositorySpecialInlinedObjectPrefClosure(),
        "interacted_banner_places",
        emptyList(),
    )

    /**
     * Stored under "banner_history"; clearBanner only ever writes it back without duplicates.
     */
    private var bannerHistory: List<String> by ObjectPref(
        keyValueStorage,
        PromotionRepositorySpecialInlinedObjectPrefClosure2(),
        "banner_history",
        emptyList(),
    )

    /**
     * Seeded from storage at construction, so this must stay below the bannerHistory declaration,
     * whose delegate is not yet set before its own initializer runs.
     */
    private val bannerHistoryFlow: MutableStateFlow<List<String>> =
        MutableStateFlow(loadBannerHistory())

    /**
     * Takes the first promo code of the returned page; an empty page is a NotFoundException, on
     * which the promotion screen offers to register one.
     */
    override fun getBannerById(promotionId: String) =
        network.prepareRequest(promotionApi.fetchPromoCodesByPromotion(promotionId))
            .map { page -> page.results }
            .map { promoCodes -> (promoCodes.firstOrNull() ?: throw ru.dalvoza.domain.NotFoundException("No promo code of $promotionId")).toPromoCode() }
            .subscribeOn(rxSchedulers.io())

    /**
     * Registers for the promotion; on success the closure receives the promotion id and this
     * repository before downstream subscribers get the promo code.
     */
    override fun getBannerGroup(promotionId: String) =
        network.prepareRequest(promotionApi.registerForPromotion(promotionId))
            .map { dto -> dto.toPromoCode() }
            .doOnSuccess(PromotionRepositoryRegisterPromoCodeClosure2(promotionId, this))
            .subscribeOn(rxSchedulers.io())

    override fun getPromotion(promotionId: String) =
        network.prepareRequest(promotionApi.fetchPromotionDto(promotionId))
            .map {
                it.toPromotion()
            }
            .subscribeOn(rxSchedulers.io())

    override fun getBannersPage(page: Int, pageSize: Int) =
        network.prepareRequest(promotionApi.fetchIssuedPromoCodes(page, pageSize))
            .map {
                Page(
                    items = it.results.map { promoCode -> promoCode.toPromoCode() },
                    count = it.count,
                )
            }
            .subscribeOn(rxSchedulers.io())

    override fun getPromotionsPage(page: Int, pageSize: Int) =
        network.prepareRequest(promotionApi.fetchPromotions(page, pageSize))
            .map {
                Page(
                    items = it.results.map { promotion -> promotion.toPromotion() },
                    count = it.count,
                )
            }
            .subscribeOn(rxSchedulers.io())

    override fun getBannerCategory(promoCodeId: String) =
        network.prepareRequest(promotionApi.fetchPromoCode(promoCodeId))
            .map { dto -> dto.toPromoCode() }
            .subscribeOn(rxSchedulers.io())

    override fun getBannerPlaces(promotionId: String) =
        network.prepareRequest(promotionApi.fetchPromotionDetails(promotionId))
            .map { promotion -> promotion.toPersonalPromotion() }
            .subscribeOn(rxSchedulers.io())

    /**
     * The group's key selects the banners; each response item maps to one BannerPlace, keeping
     * server order.
     */
    override suspend fun loadBanners(name: BannerGroupName): Result<List<BannerPlace>> =
        safeApiCall(dispatchers) {
            promotionApi.fetchBanners(name.key)
                .map { response -> response.toBannerPlace() }
        }

    /**
     * An empty id list returns an empty result without a request; otherwise ids are sent
     * comma-joined, e.g. ["7", "9"] becomes "7,9".
     */
    override fun saveBanners(productsIds: ArrayList<String>): Single<List<PersonalPromotion>> =
        if (productsIds.isEmpty()) {
            Single.just(emptyList())
        } else {
            network.prepareRequest(
                promotionApi.fetchPromotionsByIds(productsIds.joinToString(","))
            ).map { response -> response.map { it.toPersonalPromotion() } }
                .subscribeOn(rxSchedulers.io())
        }

    /**
     * Reads storage directly, not the cached flow value.
     */
    override fun getBannerIds(): List<String> = loadBannerHistory()

    override fun clearBanner(bannerId: String) {
        // Adds the id once while keeping the existing order: history [a, b] with b stays [a, b],
        // while c gives [a, b, c], because toSet keeps insertion order.
        val updated = loadBannerHistory()
            .toSet()
            .plus(bannerId)
            .toList()
        bannerHistory = updated
        // Publishes the value read back from storage, so observers see what was actually
        // persisted.
        bannerHistoryFlow.value = loadBannerHistory()
    }

    override fun observeBanners(): StateFlow<List<String>> = bannerHistoryFlow

    override fun deleteBanner(productId: String) =
        network.prepareRequest(promotionApi.fetchProductPromotions(productId))
            .map { response -> response.map { it.toPersonalPromotion() } }
            .subscribeOn(rxSchedulers.io())

    override fun addBanner(bannerPlace: BannerPlace) {
        // Places for which toBannerPair returns null are not recorded.
        val product = bannerPlace.toBannerPair() ?: return

        val current = bannerPlaceInteractions.toSet()
        // The set union ignores a pair that is already stored, so repeated calls leave the list
        // unchanged.
        bannerPlaceInteractions = (current + product).toList()
    }

    override fun observeChanges() = updatesSubject.subscribeOn(rxSchedulers.io())

    /**
     * Read-only: returns whether addBanner recorded this place's pair, and false when the place
     * has no pair; storage is not modified.
     */
    override fun removeBanner(bannerPlace: BannerPlace): Boolean {
        val product = bannerPlace.toBannerPair() ?: return false
        return bannerPlaceInteractions.contains(product)
    }

    override fun getBannersFor(name: BannerGroupName): Single<BannerGroup> {
        // fetchBannerGroup is a suspend call, wrapped into a Single on the io dispatcher so
        // prepareRequest can apply to it like the other requests.
        return network.prepareRequest(rxSingle(dispatchers.io) { promotionApi.fetchBannerGroup(name.key) })
            .map { response -> response.toBannerGroup() }
            .subscribeOn(rxSchedulers.io())
    }

    /**
     * Each call reads through the ObjectPref delegate rather than a cached copy.
     */
    private fun loadBannerHistory(): List<String> = bannerHistory
}
