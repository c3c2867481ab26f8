/*
 * Drives the cart screen from a retained MVI store: store states are mapped into screen state, and
 * store labels are merged with events the class sends itself into one event flow. Click actions
 * record analytics and queue an event in the buffered channel, while quantity changes record
 * analytics and then send an action to the store. createBaseCartItemRowState turns one product of
 * a ready store state into a row model, deriving counter limits from stock for the product's size,
 * price texts, and callbacks bound to this instance.
 */
package ru.dalvoza.presentation

import app.cart.AvailabilityProducts
import app.cart.CartAnalyticsTracker
import app.cart.CartEvent
import app.cart.toCartItemDetails
import mvi.asStore
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.merge
import ru.dalvoza.core.extension.formatThousands
import ru.dalvoza.domain.CartStoreFactory as CartDependencies
import ru.dalvoza.domain.CartStore
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductsCart
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.CounterState
import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState
import ru.pridano.design.compose.designsystem.cart.BaseItemState
import ru.pridano.design.compose.designsystem.cart.ItemAvailability
import com.arkivanov.mvikotlin.core.instancekeeper.getStore

class CartViewModelImpl(
    val storeFactory: CartDependencies.CartComponent,
    val resourceManager: ProductPriceFormatter,
    val cartAnalytics: CartAnalyticsTracker,
    instanceKeeper: InstanceKeeper
) : CartComponent {
    /**
     * getStore keeps the store in the instance keeper, so it outlives configuration changes; the
     * closure runs only when no store of this class is held yet.
     */
    val store = instanceKeeper.getStore(CartStore::class, CartViewModelImplStoreClosure(this))

    // Events raised by the view model itself, merged with the store labels; kept until the screen
    // collects them (a select-shop result arrives before the returning screen collects)
    val eventsChannel = Channel<CartComponent.Event>(Channel.BUFFERED)
    /**
     * Each store label is mapped to a flow by the closure and these flows are concatenated in
     * label order, then interleaved with the locally sent events.
     */
    override val events: Flow<CartComponent.Event> =
        merge(store.labels.flatMapConcat(CartViewModelImplLabelsClosure()), eventsChannel.receiveAsFlow())

    interface CartComponentFactory {
        fun create(
            instanceKeeper: InstanceKeeper
        ): CartViewModelImpl
    }

    /**
     * Recomputed for every new store state; the mapping closure receives this instance.
     */
    override val state: Value<CartState> =
        store.asStore()
            .map(CartViewModelImplScreenStatesClosure(this))

    /**
     * Records analytics first, then queues the pickup event; trySend does not suspend, so it can
     * be called straight from a click handler.
     */
    fun onCheckout(productsCart: ProductsCart) {
        cartAnalytics.trackEvent(CartEvent.OnRefresh)
        eventsChannel.trySend(CartComponent.Event.PickupProductClick(productsCart))
    }

    override fun addToCart(
        productsCart: ProductsCart,
        selectedShopId: String,
    ) {
        // Only the first product is reported; for an empty cart nothing is tracked, but the event
        // is still sent.
        productsCart.products.firstOrNull()?.let {
            cartAnalytics.trackEvent(CartEvent.OnPickupNowProductClick(it))
        }
        eventsChannel.trySend(CartComponent.Event.PickupNowProductClick(productsCart, selectedShopId))
    }

    fun changeQuantity(
        product: CartProduct,
        availabilityProducts: AvailabilityProducts,
        quantity: Int,
    ) {
        val currentQuantity = product.sizeQuantity.quantity
        val details = product.toCartItemDetails(
            availabilityProducts = availabilityProducts,
        )
        // The direction picks the extra event: going from 3 to 2 tracks a removal, 2 to 3 an
        // addition, and an unchanged quantity neither, while the quantity-changed event is tracked
        // in every case. All analytics run before the store action, so details are built from the
        // product as passed in, before the store applies the new quantity.
        if (currentQuantity > quantity) {
            cartAnalytics.trackEvent(CartEvent.OnProductRemoveFromCart(cartItemDetails = details))
        } else if (currentQuantity < quantity) {
            cartAnalytics.trackEvent(CartEvent.OnAddToCart(cartItemDetails = details))
        }
        cartAnalytics.trackEvent(
            CartEvent.OnProductQuantityChanged(details),
        )
        store.accept(
            CartStore.CartAction.ChangeQuantity(
                newQuantity = quantity,
                cartProduct = product,
            ),
        )
    }

    fun createBaseCartItemRowState(
        ready: CartStore.CartState.Ready,
        product: CartProduct,
        allAvailable: Boolean,
    ): BaseCartItemRowState {
        val quantity = product.sizeQuantity

        val item = product.product
        val commonProductInfo = ready.availability[item.id]
        // Stock is found by product id, then by the entry whose size number matches the cart
        // line's size; a missing product or size leaves available null.
        val available = commonProductInfo?.firstOrNull { it.sizeNumber == quantity.size }
        // Computed once and used both for the row flag and by the like-button closure, so the two
        // agree for this state.
        val isInFavorite = item.id in ready.favoriteProducts

        // The first boolean allows increasing only below stock, with missing stock counted as 0,
        // and the second allows decreasing only above 1: with quantity 2 and stock 2, the first is
        // false and the second true. Both callbacks capture the same availability data and
        // product.
        val counterState = CounterState(
            quantity.quantity,
            quantity.quantity < (available?.quantity ?: 0),
            quantity.quantity > 1,
            CartViewModelImplCreateCartCounterStateClosure(ready.availabilityProducts, product, this),
            CartViewModelImplCreateCartCounterStateClosure2(ready.availabilityProducts, product, this),
        )

        // Null when the product has no images; otherwise the first image at the width the
        // formatter supplies.
        val imageUrl = item.images.firstOrNull()?.urlForWidth(resourceManager.productImageSize)

        // When not every item is available, the price becomes the not-available text and oldPrice
        // is hidden. Otherwise oldPrice shows only when it exceeds price, so 1000 over 900 is
        // shown and 900 over 900 is not. discount truncates to an Int, so 15.7 shows 15, and
        // anything below 1 gives null.
        val itemState = BaseItemState(
            article = resourceManager.getString2(R.string.product_article, item.article),
            title = item.name,
            imageUrl = imageUrl,
            price = if (allAvailable) {
                resourceManager.formatRubles(item.price)
            } else {
                resourceManager.context.getString(R.string.cart_product_not_available)
            },
            count = null,
            size = null,
            oldPrice = resourceManager.formatRubles(item.oldPrice).takeIf { allAvailable && item.oldPrice > item.price },
            promocode = product.priceInfo?.label?.let {
                // Built only when the price info has a label; a missing discount price is
                // formatted as 0.0.
                resourceManager.context.getString(
                    R.string.common_discount_to_code,
                    resourceManager.priceFormatter.formatPrice(product.priceInfo?.discountPrice ?: 0.0),
                    it,
                )
            },
            discount = item.discount?.toInt()?.let { percent ->
                resourceManager.context.getString(R.string.minus_discount_percent, percent.formatThousands())
                    .takeIf { percent > 0 }
            },
            onSelectShopForProduct = CartViewModelImplCreateCartItemStateClosure4(
                ready.isAuthorized,
                this,
                product,
            ),
        )

        return BaseCartItemRowState(
            id = item.id,
            base = itemState,
            counter = counterState,
            itemAvailability = quantity.size.let { size ->
                if (size == null) {
                    // A cart line with no size gets Disabled; otherwise its size is passed to
                    // Enabled.
                    ItemAvailability.Disabled
                } else {
                    ItemAvailability.Enabled(
                        size,
                    )
                }
            },
            isInFavorite = isInFavorite,
            selectedButtonState = CartViewModelImplCreateBaseCartItemRowStateClosure(
                product,
                this,
            ),
            moreButtonState = CartViewModelImplCreateBaseCartItemRowStateClosure2(
                product,
                this,
            ),
            cartButtonState = CartViewModelImplCreateBaseCartItemRowStateClosure3(
                ready.availabilityProducts,
                product,
                this,
            ),
            likeButtonState = CartViewModelImplCreateBaseCartItemRowStateClosure4(
                isInFavorite,
                this,
                product,
            ),
        )
    }
}
