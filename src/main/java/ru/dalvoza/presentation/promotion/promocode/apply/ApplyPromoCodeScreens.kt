/*
 * Describes how the promo code scanner screen is reached: the parcelable arguments it needs and a
 * destination that builds its presenter from the promotion DI component. The scanner router is
 * looked up in the service locator.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import android.os.Parcelable
import mvp.BasePresenter2 as BasePresenter
import mvp.ScreenConfig
import kotlinx.parcelize.Parcelize
import locator.ServiceLocatorHolder
import app.di.promotion.instance as promotionComponentInstance
import ru.dalvoza.code_scanner.CodeScannerRouter
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.presentation.model.CartState
import kotlin.properties.ReadOnlyProperty

object ApplyPromoCodeScreens {

    // Resolved lazily from the service locator on every access.
    val codeScannerRouter: CodeScannerRouter by ReadOnlyProperty<Any?, CodeScannerRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CodeScannerRouter::class.java)
    }

    /**
     * Parcelable so the cart and delivery type travel with the destination.
     */
    @Parcelize
    class ApplyPromoCodeArgs(
        val cart: CartState,
        val deliveryType: CartDeliveryType
    ) : Parcelable

    @Parcelize
    class ApplyPromoCodeCartArgs(
        val cart: CartState
    ) : Parcelable

    @Parcelize
    class ApplyPromoCodeDestination(val input: ApplyPromoCodeArgs) : ScreenConfig.Screens.PresenterSpec() {

        override fun createComponent(): BasePresenter<*> {
            // Throws IllegalArgumentException when the promotion component is null, so it must be
            // set before this destination creates its presenter.
            val component = requireNotNull(promotionComponentInstance)
            val factory = component.promotionSubcomponent().applyPromoCodeScannerPresenterFactory()
            return factory.createPromoCodePresenter(input)
        }
    }
}
