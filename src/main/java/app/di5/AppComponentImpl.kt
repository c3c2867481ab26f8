/*
 * Builds the application's API component on top of an existing CommonComponent and forwards all
 * CommonComponent members to it through Kotlin delegation. One RetrofitProvider reads the shared
 * Retrofit from that component, and every API factory gets that same provider. Each factory is
 * wrapped in Dagger's DoubleCheck, imported here as ProviderFactory, so each API is created on
 * first access and then reused for the lifetime of this object. The overridden properties only ask
 * the matching cached provider, so callers never build an API themselves.
 */
package app.di5

import app.sellers.SellersApi
import app.sellers.SellersApiFactory
import app.subscription2.SubscriptionApiProvider
import notification.NotificationApiProvider
import notification.PushClickApi
import retrofit2.Retrofit
import ru.dalvoza.data.addresses.AddressesApi
import ru.dalvoza.data.addresses.AddressesApiFactory
import ru.dalvoza.data.cart.CartApi
import ru.dalvoza.data.cart.CartApiProvider
import ru.dalvoza.data.catalog.CatalogApi
import ru.dalvoza.data.catalog.CatalogApiProvider
import ru.dalvoza.data.common.CommonApi
import ru.dalvoza.data.common.CommonApiProvider
import ru.dalvoza.data.di.common.CommonComponent
import ru.dalvoza.data.syrinix.SyriNixApi
import ru.dalvoza.data.syrinix.SyriNixApiFactory
import ru.dalvoza.data.loyalty.LoyaltyApi
import ru.dalvoza.data.loyalty.LoyaltyApiProvider
import ru.dalvoza.data.order.OrderApiProvider
import ru.dalvoza.data.order.OrderCheckoutApi
import ru.dalvoza.data.pickup_point.PickupPointApi
import ru.dalvoza.data.pickup_point.PickupPointApiProvider
import ru.dalvoza.data.profile.ProfileApi
import ru.dalvoza.data.profile.ProfileApiProvider
import ru.dalvoza.data.profile.subscriptions.SubscriptionApi
import ru.dalvoza.data.promotion.PromotionApi
import ru.dalvoza.data.promotion.PromotionApiProvider
import ru.dalvoza.data.shop.ShopsApi
import ru.dalvoza.data.shop.ShopsApiProvider
import ru.dalvoza.data.shop.ShopsSearchApi
import ru.dalvoza.data.shop.ShopsSearchApiProvider
import javax.inject.Provider as DataSourceProvider
import dagger.internal.DoubleCheck as ProviderFactory

/**
 * Because of the delegation clause, CommonComponent members not overridden here, including
 * retrofit, come straight from the constructor argument.
 */
class AppComponentImpl(private val commonComponent: CommonComponent) : AppComponent, CommonComponent by commonComponent {
    /**
     * This must stay above the provider fields, because Kotlin runs property initializers in
     * declaration order and each factory below receives this instance when it is constructed.
     */
    private val retrofitProvider = RetrofitProvider(commonComponent)
    /**
     * DoubleCheck.provider memoizes the factory: the first get() builds the API and later calls
     * return that same instance. Its locking makes concurrent first calls still yield a single
     * instance, and every field below follows this pattern.
     */
    private val addressesProvider: DataSourceProvider<AddressesApi> =
        ProviderFactory.provider<AddressesApi>(AddressesApiFactory(retrofitProvider))
    private val cartProvider: DataSourceProvider<CartApi> =
        ProviderFactory.provider<CartApi>(CartApiProvider(retrofitProvider))
    private val catalogProvider: DataSourceProvider<CatalogApi> =
        ProviderFactory.provider<CatalogApi>(CatalogApiProvider(retrofitProvider))
    private val shopProvider: DataSourceProvider<ShopsApi> =
        ProviderFactory.provider<ShopsApi>(ShopsApiProvider(retrofitProvider))
    private val shopSettingsProvider: DataSourceProvider<ShopsSearchApi> =
        ProviderFactory.provider<ShopsSearchApi>(ShopsSearchApiProvider(retrofitProvider))
    private val pickupPointsProvider: DataSourceProvider<PickupPointApi> =
        ProviderFactory.provider<PickupPointApi>(PickupPointApiProvider(retrofitProvider))
    private val paymentsProvider: DataSourceProvider<SellersApi> =
        ProviderFactory.provider<SellersApi>(SellersApiFactory(retrofitProvider))
    private val profileProvider: DataSourceProvider<ProfileApi> =
        ProviderFactory.provider<ProfileApi>(ProfileApiProvider(retrofitProvider))
    private val loyaltyProvider: DataSourceProvider<LoyaltyApi> =
        ProviderFactory.provider<LoyaltyApi>(LoyaltyApiProvider(retrofitProvider))
    private val subscriptionsProvider: DataSourceProvider<SubscriptionApi> =
           ProviderFactory.provider<SubscriptionApi>(SubscriptionApiProvider(retrofitProvider))
    private val promotionsProvider: DataSourceProvider<PromotionApi> =
        ProviderFactory.provider<PromotionApi>(PromotionApiProvider(retrofitProvider))
    private val extrasProvider: DataSourceProvider<PushClickApi> =
        ProviderFactory.provider<PushClickApi>(NotificationApiProvider(retrofitProvider))
    private val commonProvider: DataSourceProvider<CommonApi> =
        ProviderFactory.provider<CommonApi>(CommonApiProvider(retrofitProvider))
    private val ordersProvider: DataSourceProvider<OrderCheckoutApi> =
        ProviderFactory.provider<OrderCheckoutApi>(OrderApiProvider(retrofitProvider))
    private val syriNixProvider: DataSourceProvider<SyriNixApi> =
        ProviderFactory.provider<SyriNixApi>(SyriNixApiFactory(retrofitProvider))

    /**
     * Each getter reads through its cached provider, so reading addresses twice returns the same
     * object. A factory that throws does so on that first read, not when this component is
     * constructed.
     */
    override val addresses: AddressesApi
        get() {
            return addressesProvider.get()
        }

    override val payments: SellersApi
        get() {
            return paymentsProvider.get()
        }

    override val loyalty: LoyaltyApi
        get() {
            return loyaltyProvider.get()
        }
    override val orders: OrderCheckoutApi
        get() {
            return ordersProvider.get()
        }

    override val syriNix: SyriNixApi
        get() {
            return syriNixProvider.get()
        }

    override val promotions: PromotionApi
        get() {
            return promotionsProvider.get()
        }

    override val common: CommonApi
        get() {
            return commonProvider.get()
        }

    override val shop: ShopsApi
        get() {
            return shopProvider.get()
        }

    override val shopSettings: ShopsSearchApi
        get() {
            return shopSettingsProvider.get()
        }

    override val subscriptions: SubscriptionApi
            get() {
                return subscriptionsProvider.get()
            }


    override val cart: CartApi
        get() {
            return cartProvider.get()
        }

    override val profile: ProfileApi
        get() {
            return profileProvider.get()
        }

    override val catalog: CatalogApi
        get() {
            return catalogProvider.get()
        }

    override val extras: PushClickApi
        get() {
            return extrasProvider.get()
        }

    override val pickupPoints: PickupPointApi
        get() {
            return pickupPointsProvider.get()
        }

    // Supplies the shared Retrofit instance of the common component to the API providers.
    class RetrofitProvider(private val appComponent: CommonComponent) : dagger.internal.Provider<Retrofit> {
        /**
         * Reads retrofit from the component on every call and keeps nothing itself; any reuse of
         * built APIs comes from the DoubleCheck wrappers around the factories.
         */
        override fun get(): Retrofit {
            return appComponent.retrofit
        }
    }
}
