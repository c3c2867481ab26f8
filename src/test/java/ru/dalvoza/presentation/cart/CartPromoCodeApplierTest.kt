/*
 * Checks `CartPromoCodeApplier.apply` against a `validateCart` answer built in `applier`. The
 * answer records the codes the applier sends. It returns a cart whose codes are the sent ones in
 * capitals, with errors chosen by `answer`, and which offers one payment option tied to the given
 * delivery type. From that answer the applier returns either `ApplySuccess` with the new cart or
 * `ApplyError` with a message. The message is the server's error for the code, or a fixed string
 * when the chosen delivery is no longer offered. The trampoline scheduler lets `blockingGet`
 * return at once.
 */
package ru.dalvoza.presentation.cart


import app.checkout.payment.PaymentMethodType
import app.checkout.payment.PaymentOption
import app.checkout.payment.PaymentOptionType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartPromoCode
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.PromoCodeError
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.order.payment.PaymentAction
import ru.dalvoza.presentation.model.toCartView
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartPromoCodeApplierTest {

    private val sentCodes = mutableListOf<Any?>()

    /**
     * A card payment option for the given delivery type. The cart offers only this option, so it
     * alone decides which delivery types the cart allows.
     */
    private fun option(deliveryType: CartDeliveryType) = PaymentOption(
        "card", true, "Card", null, null, null, deliveryType,
        PaymentOptionType(PaymentMethodType.SimplePaymentType, PaymentAction.URL), 0.0, 100.0, 100.0, 0.0, 100.0, "0", true,
    )

    private fun cart(promoCodes: List<CartPromoCode>, deliveryType: CartDeliveryType = CartDeliveryType.PICKUP) = ProductsCart(
        100.0, 100.0, 0.0, 0.0, 0, "0", emptyList(), listOf(option(deliveryType)), promoCodes, emptyList(), emptyMap(), emptyMap(), false,
    )

    /** The server's cart answer: the codes it was sent come back in capitals, [answer] decides each one's error. */
    private fun applier(answer: (String) -> PromoCodeError?, deliveryType: CartDeliveryType = CartDeliveryType.PICKUP): CartPromoCodeApplier {
        // Reads the codes from the second argument, records them in `sentCodes` and answers with
        // each code capitalised and its error taken from `answer`. Every other method returns
        // null.
        val service = Proxy.newProxyInstance(CartService::class.java.classLoader, arrayOf(CartService::class.java)) { _, method, args ->
            if (method.name == "validateCart") {
                val codes = args[1] as List<*>
                sentCodes.addAll(codes)
                Single.just(cart(codes.map { (it as String).uppercase().let { code -> CartPromoCode(code, answer(code), null, null) } }, deliveryType))
                    .subscribeOn(Schedulers.trampoline())
            } else null
        } as CartService
        return CartPromoCodeApplier(RuntimeEnvironment.getApplication(), CartForProductsUseCase(service))
    }

    /**
     * The current cart already holds the code "ACTIVE" with no error.
     */
    private val current = cart(listOf(CartPromoCode("ACTIVE", null, null, 5))).toCartView()

    @Test
    fun aValidCodeGivesTheNewCartWithItAndTheActiveCodes() {
        val result = applier({ null }).apply(current, CartDeliveryType.PICKUP, "SALE10").blockingGet()

        // The new code is sent first, followed by the codes already in the cart.
        assertEquals(listOf("SALE10", "ACTIVE"), sentCodes)
        val success = result as CartPromoCodeApplier.ApplyResult.ApplySuccess
        assertEquals(listOf("SALE10", "ACTIVE"), success.cart.promoCodes.map { it.code })
    }

    @Test
    fun anUnknownCodeGivesTheServersMessage() {
        // The code is typed in lower case, and the answer sees it capitalised as "NOPE", so its
        // error comes back.
        val result = applier({ if (it == "NOPE") PromoCodeError("not_found", "No such promo code") else null })
            .apply(current, CartDeliveryType.PICKUP, "nope").blockingGet()

        assertEquals("No such promo code", (result as CartPromoCodeApplier.ApplyResult.ApplyError).errorMessage)
    }

    @Test
    fun aCodeThatDropsTheChosenDeliveryIsNotApplied() {
        // The server's cart offers only DELIVERY while PICKUP is chosen, so even a code with no
        // error is refused with the "not applied" string.
        val result = applier({ null }, deliveryType = CartDeliveryType.DELIVERY).apply(current, CartDeliveryType.PICKUP, "SALE10").blockingGet()

        val error = result as CartPromoCodeApplier.ApplyResult.ApplyError
        assertTrue(error.errorMessage == RuntimeEnvironment.getApplication().getString(R.string.cart_promo_code_not_applied))
    }
}
