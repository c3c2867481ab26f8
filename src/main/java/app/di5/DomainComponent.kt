/*
 * Declares the domain-level objects a component must expose, such as Retrofit, key-value storage,
 * network settings and many repositories and data sources, in addition to CoreDependencies and
 * SharedDependencies. Most return types are import aliases whose names differ from the real types,
 * so the import list shows what each function actually returns.
 */
package app.di5

import bonus.BonusRepository as ImportantDatesDomain
import retrofit2.Retrofit
import app.subscription.SubscriptionDataSource as SearchDomain
import core.CoreDependencies
import shared.SharedDependencies
import geo.DistanceCalculator as DataMapping
import pickuppoint.PickupPointRepository as MediaCache
import app.registration.PushTokenSource as TokenStore
import addresses.AddressesDataSource as Notifications
import app.syrinix.SyriNixRepository2 as PriceCalculator
import app.notification.NotificationDataSource as Synchronizer
import ru.dalvoza.data.common.RemoteConfigApi as CoreSettings
import ru.dalvoza.data.network.NetworkSettings as ApiClient
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.device.registration.domain.DeviceIdentifiersDataSource as DeviceRegistration
import ru.dalvoza.domain.auth.AuthDataSource as AuthDomain
import ru.dalvoza.domain.cart.CartService as CartDomain
import ru.dalvoza.domain.catalog.CatalogDataSource as CatalogDomain
import ru.dalvoza.domain.common.CommonDataSource as CommonDomain
import ru.dalvoza.domain.order.OrderGateway as OrderDomain
import ru.dalvoza.domain.order.OrderDataSource as OrderDomainEntity
import ru.dalvoza.domain.profile.ProfileDataSource as ProfileDomain
import ru.dalvoza.domain.promotion.BannerRepository as PromotionDomain
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource as RegistrationDomain
import ru.dalvoza.domain.shop.ShopsDataSource as ShopDomain

interface DomainComponent : CoreDependencies, SharedDependencies {
    /**
     * CoreSettings is ru.dalvoza.data.common.RemoteConfigApi, and apiClient() below returns
     * NetworkSettings.
     */
    fun coreSettings(): CoreSettings
    /**
     * DataMapping is geo.DistanceCalculator, and mediaCache() returns
     * pickuppoint.PickupPointRepository.
     */
    fun dataMapping(): DataMapping
    fun mediaCache(): MediaCache
    fun catalogDomain(): CatalogDomain
    fun promotionDomain(): PromotionDomain
    fun commonDomain(): CommonDomain
    fun tokens(): TokenStore
    /**
     * SearchDomain is app.subscription.SubscriptionDataSource.
     */
    fun searchDomain(): SearchDomain
    fun deviceRegistration(): DeviceRegistration
    fun shopDomain(): ShopDomain
    fun retrofitApi(): Retrofit
    fun storage(): KeyValueStorage
    fun apiClient(): ApiClient
    /**
     * Notifications is addresses.AddressesDataSource, and priceCalculator() below returns
     * app.syrinix.SyriNixRepository2.
     */
    fun notifications(): Notifications
    fun profileDomain(): ProfileDomain
    fun cartDomain(): CartDomain
    fun priceCalculator(): PriceCalculator
    fun registrationDomain(): RegistrationDomain
    /**
     * syriNixDomain() returns bonus.BonusRepository, which is aliased as ImportantDatesDomain.
     */
    fun syriNixDomain(): ImportantDatesDomain
    fun orderDomainEntity(): OrderDomainEntity
    fun orderDomain(): OrderDomain
    /**
     * Synchronizer is app.notification.NotificationDataSource.
     */
    fun sync(): Synchronizer
    fun authDomain(): AuthDomain
}
