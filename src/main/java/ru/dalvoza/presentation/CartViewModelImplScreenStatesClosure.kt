/*
 * Projects CartStore.CartState into the cart screen's CartState on every emission. It reads
 * resources, formatters, the store and the events channel from CartViewModelImpl. ready() builds
 * full carts and wires each user action to a small closure class or lambda that sends actions to
 * owner.store or events to owner.eventsChannel. The screen's callbacks reach the store only
 * through these.
 */
package ru.dalvoza.presentation

import ru.dalvoza.cart.bonus.SpendBonusesState
import ru.dalvoza.cart.promocodes.PromoCodeViewModel
import ru.dalvoza.cart.promocodes.PromoCodeViewState
import ru.dalvoza.domain.CartStore
import ru.dalvoza.ui.FavoriteDialogState
import ru.dalvoza.ui.SelectSizeDialogState
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.summary.SummaryViewModel

/**
 * Maps the cart store's state to the cart screen's state. A Loading state with earlier cart data
 * keeps showing that cart under the loader; a cart with no products is the empty screen (the
 * sign-in offer for a guest). Three promo codes are shown until the list is expanded.
 */
internal class CartViewModelImplScreenStatesClosure(
    private val owner: CartViewModelImpl
) : (CartStore.CartState) -> CartState {

    /**
     * Error carries a retry closure. Loading without earlier data, Initial and Idle all show the
     * plain loader.
     */
    override fun invoke(state: CartStore.CartState): CartState = when (state) {
        is CartStore.CartState.Ready -> ready(state)
        is CartStore.CartState.Loading -> state.previousState?.let { ready(it.copy(isLoaderVisible = true)) } ?: CartState.Loading
        is CartStore.CartState.Error -> CartState.Error(state.error, CartViewModelImplScreenStatesClosure1x1(owner))
        // Initial and Idle are not told apart from a first load.
        CartStore.CartState.Initial, CartStore.CartState.Idle -> CartState.Loading
    }

    private fun ready(ready: CartStore.CartState.Ready): CartState {
        // Strings are read from the owner's context each time the state is mapped.
        val context = owner.resourceManager.context
        val cart = ready.productsCart
        // The cart counts as empty only when there are neither available nor unavailable products;
        // unavailable products alone still give the full screen.
        if (ready.availabilityProducts.flatten().isEmpty() && ready.availabilityProducts.unavailable.isEmpty()) {
            // Authorisation picks the empty screen: a signed-in user gets the plain empty cart,
            // and a guest gets the sign-in offer.
            return if (ready.isAuthorized) {
                CartState.Empty(
                    context.getString(R.string.cart_empty_description),
                    context.getString(R.string.cart_empty_button),
                    CartViewModelImplScreenStatesClosure1x2(owner)
                )
            } else {
                CartState.EmptyNotAuth(
                    context.getString(R.string.cart_empty_not_auth_description),
                    context.getString(R.string.cart_empty_not_auth_button),
                    CartViewModelImplScreenStatesClosure1x3(owner)
                )
            }
        }
        // Available rows are built with the flag true and unavailable rows with false. flatten
        // runs again here, as it did in the emptiness check.
        val available = ready.availabilityProducts.flatten().map { owner.createBaseCartItemRowState(ready, it, true) }
        val unavailable = ready.availabilityProducts.unavailable.map { owner.createBaseCartItemRowState(ready, it, false) }

        // Personal promotions without a code are dropped, which keeps the !! below from failing.
        val promotions = ready.personalPromotions.filter { it.promotionCode != null }
        // The error comes from the cart's promo code with the same code, if there is one, and
        // isApplied reads the store's applied set. Toggling a code sends the switch and then
        // LoadCart, in that order, so the cart reloads with the new choice.
        val promoCodes = promotions.map { promotion ->
            val code = promotion.promotionCode!!.code
            PromoCodeViewModel(
                code = code,
                discount = promotion.discount.value,
                activeUntil = promotion.activeUntil?.toString().orEmpty(),
                error = cart.promoCodes.firstOrNull { it.code == code }?.error?.detail,
                isApplied = code in ready.appliedPromoCodes,
                onSwitchChecked = { isChecked ->
                    owner.store.accept(CartStore.CartAction.PromoCodeSwitchChecked(isChecked, code))
                    owner.store.accept(CartStore.CartAction.LoadCart)
                },
                onInfoClick = { owner.eventsChannel.trySend(CartComponent.Event.PromoCodeInfoDialog(promotion)) }
            )
        }

        // A size dialog appears only when the state is Open and the product is found among the
        // available or unavailable products; an unknown id gives no dialog. Sizes come from
        // availability for that id, are empty when absent, and drop null sizes.
        val sizeDialog = (ready.sizeDialogState as? ProductAction.Open)?.let { open ->
            val cartProduct = ready.availabilityProducts.flatten().plus(ready.availabilityProducts.unavailable)
                .firstOrNull { it.product.id == open.productId }
            cartProduct?.let {
                SelectSizeDialogState(
                    selectedSize = open.selectedSize,
                    availableSizes = ready.availability[open.productId].orEmpty().mapNotNull { it.sizeNumber },
                    onSelectSize = CartViewModelImplScreenStatesClosure1x11(ready, owner, it, open.productId, open.selectedSize),
                    onDismissBottomSheet = CartViewModelImplScreenStatesClosure1x12(owner)
                )
            }
        }
        // The favourite dialog needs no product lookup, only the id from the Open state.
        val favoriteDialog = (ready.favoriteDialogState as? ProductAction.Open)?.let { open ->
            FavoriteDialogState(
                productId = open.productId,
                onDismissBottomSheet = CartViewModelImplScreenStatesClosure1x14(owner),
                onAddToFavoritesClick = CartViewModelImplScreenStatesClosure1x16(owner, ready)
            )
        }

        // The title is pluralised by totalCount. With 5 codes and the list collapsed, the first 3
        // are shown and the button title is built from 5; with 3 or fewer codes the button title
        // is empty. Item and promo discounts of zero become empty strings, and the bonus discount
        // is empty when bonuses are off. The checkout button is enabled only when there are
        // available rows.
        return CartState.Ready(
            title = context.resources.getQuantityString(R.plurals.cart_title, ready.totalCount, ready.totalCount),
            availableCarts = available,
            unavailableCarts = unavailable,
            promoCodeViewState = PromoCodeViewState(
                promoCodes = if (ready.isPromoCodeExpanded) promoCodes else promoCodes.take(3),
                promoCodesRemainingButtonTitle = if (promoCodes.size > 3) CartViewModelImplScreenStatesClosure1x7(owner)(promoCodes.size) else "",
                isPromoCodeExpanded = ready.isPromoCodeExpanded,
                onApplyPromoCodeClick = CartViewModelImplScreenStatesClosure1x5(owner),
                onExpandClick = CartViewModelImplScreenStatesClosure1x6(owner)
            ),
            spendBonusesState = SpendBonusesState(
                amount = cart.bonusDiscountAmount,
                isChecked = cart.useBonuses,
                onCheckedChange = CartViewModelImplScreenStatesClosure1x17(owner),
                enabled = ready.isAuthorized
            ),
            summaryViewModel = SummaryViewModel(
                productsCount = ready.totalCount,
                productsPrice = owner.resourceManager.formatRubles(cart.totalBeforeDiscount),
                itemsDiscount = cart.itemsDiscountAmount.takeIf { it > 0.0 }?.let { owner.resourceManager.formatRubles(it) }.orEmpty(),
                paymentDiscount = null,
                promoDiscount = cart.promoDiscountAmount.takeIf { it > 0.0 }?.let { owner.resourceManager.formatRubles(it) }.orEmpty(),
                total = owner.resourceManager.formatRubles(cart.total),
                subtitle = context.getString(R.string.select_payment_method_new_checkout),
                bonusDiscount = cart.bonusDiscountAmount.takeIf { cart.useBonuses }.orEmpty(),
                isSberPay = false,
                isButtonEnabled = available.isNotEmpty()
            ),
            refreshing = ready.isRefreshing,
            selectSizeDialogState = sizeDialog,
            favoriteDialogState = favoriteDialog,
            minPriceForOrderTitle = null,
            isLoaderVisible = ready.isLoaderVisible,
            onApplyOrderClick = CartViewModelImplScreenStatesClosure1x18(owner, ready),
            onRefresh = CartViewModelImplScreenStatesClosure1x15(owner)
        )
    }
}
