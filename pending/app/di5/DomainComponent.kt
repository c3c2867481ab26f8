package app.di5

import dates.ImportantDatesDomain
import retrofit2.Retrofit
import search.SearchDomain
import core.CoreDependencies
import shared.SharedDependencies
import mapping.DataMapping
import media.MediaCache
import tokens.TokenStore
import messaging.Notifications
import pricing.PriceCalculator
import sync.Synchronizer
import ru.dalvoza.data.common.CoreSettings
import ru.dalvoza.data.network.ApiClient
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.device.registration.domain.DeviceRegistration
import ru.dalvoza.domain.auth.AuthDomain
import ru.dalvoza.domain.cart.CartDomain
import ru.dalvoza.domain.catalog.CatalogDomain
import ru.dalvoza.domain.common.CommonDomain
import ru.dalvoza.domain.order.OrderDomain
import ru.dalvoza.domain.order.OrderDomainEntity
import ru.dalvoza.domain.profile.ProfileDomain
import ru.dalvoza.domain.promotion.PromotionDomain
import ru.dalvoza.domain.registration.RegistrationDomain
import ru.dalvoza.domain.shop.ShopDomain

/**
 * Dependency surface for the domain layer, combining CoreDependencies and SharedDependencies with
 * settings, storage, networking and one entry per domain. It declares only what implementers must
 * provide; how each value is created or shared is left to them.
 */
interface DomainComponent : CoreDependencies, SharedDependencies {
    val coreSettings: CoreSettings
    val dataMapping: DataMapping
    val mediaCache: MediaCache
    val catalogDomain: CatalogDomain
    val promotionDomain: PromotionDomain
    val commonDomain: CommonDomain
    val tokens: TokenStore
    val searchDomain: SearchDomain
    val deviceRegistration: DeviceRegistration
    val shopDomain: ShopDomain
    /**
     * Both the Retrofit instance and ApiClient are exposed, so callers can reach the network
     * through either one.
     */
    val retrofitApi: Retrofit
    val storage: KeyValueStorage
    val apiClient: ApiClient
    val notifications: Notifications
    val profileDomain: ProfileDomain
    val cartDomain: CartDomain
    val priceCalculator: PriceCalculator
    val registrationDomain: RegistrationDomain
    val syriNixDomain: ImportantDatesDomain
    /**
     * OrderDomainEntity and OrderDomain are separate members; the interface itself does not tie
     * one to the other.
     */
    val orderDomainEntity: OrderDomainEntity
    val orderDomain: OrderDomain
    val sync: Synchronizer
    val authDomain: AuthDomain
}
