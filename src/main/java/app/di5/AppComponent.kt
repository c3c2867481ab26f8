/*
 * Declares which remote API interfaces the application can get from one component, in addition to
 * everything inherited from CommonComponent. AppComponentImpl implements it by returning one
 * cached instance per property.
 */
package app.di5

import notification.PushClickApi
import app.sellers.SellersApi
import ru.dalvoza.data.addresses.AddressesApi
import ru.dalvoza.data.cart.CartApi
import ru.dalvoza.data.catalog.CatalogApi
import ru.dalvoza.data.common.CommonApi
import ru.dalvoza.data.di.common.CommonComponent
import ru.dalvoza.data.syrinix.SyriNixApi
import ru.dalvoza.data.loyalty.LoyaltyApi
import ru.dalvoza.data.order.OrderCheckoutApi
import ru.dalvoza.data.pickup_point.PickupPointApi
import ru.dalvoza.data.profile.ProfileApi
import ru.dalvoza.data.profile.subscriptions.SubscriptionApi
import ru.dalvoza.data.promotion.PromotionApi
import ru.dalvoza.data.shop.ShopsApi
import ru.dalvoza.data.shop.ShopsSearchApi

interface AppComponent : CommonComponent {
    val addresses: AddressesApi
    /**
     * Property names do not always follow the type: payments yields SellersApi, shopSettings
     * yields ShopsSearchApi and extras yields PushClickApi.
     */
    val payments: SellersApi
    val loyalty: LoyaltyApi
    val orders: OrderCheckoutApi
    val syriNix: SyriNixApi
    val promotions: PromotionApi
    val common: CommonApi
    val shop: ShopsApi
    val shopSettings: ShopsSearchApi
    val subscriptions: SubscriptionApi
    val cart: CartApi
    val profile: ProfileApi
    val catalog: CatalogApi
    val extras: PushClickApi
    val pickupPoints: PickupPointApi
}
