package ru.dalvoza.domain.cart

import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.subjects.PublishSubject
import rx.Single

/**
 * The returned observable types tie callers to these concrete operator classes, so changing one
 * changes every implementer and caller.
 */
interface CartService {
    /**
     * Returns the subject itself, so any holder can both emit and receive cart changes.
     */
    fun getCartChanges(): PublishSubject<ProductsCart>

    fun getCartProducts(
        canMerge: Boolean,
        useTariffications: Boolean,
        mergeSell: Boolean,
    ): Single<List<CartProduct>>

    fun getProductPrice(id: String): io.reactivex.internal.operators.single.i_2<*>

    fun fetchProductQuantity(
        id: String,
        sizeNumber: String?,
    ): io.reactivex.internal.operators.single.i_2<*>

    /**
     * When validateOnly is true the cart is meant to be checked without applying changes; shops
     * stay untyped here.
     */
    fun validateCart(
        products: List<ShortCartProduct>,
        shops: List<*>,
        validateOnly: Boolean,
    ): SingleSubscribeOn<ProductsCart>

    fun loadCart(): io.reactivex.internal.operators.single.i_2<*>

    fun getProductSizes(
        id: String,
        requiredGroup: String?,
    ): List<ShortCartProduct>

    fun fetchPromoCode(code: String): io.reactivex.internal.operators.single.k_2<*>

    fun changeProductQuantity(
        id: String,
        sizeNumber: String?,
        quantity: Int,
    ): io.reactivex.internal.operators.single.g_2<*>

    fun getSelectedPromoCodes(): List<String>

    fun setPromoCodes(codes: List<String>)

    fun updateQuantities(
        products: List<ShortCartProduct>,
        shops: List<*>,
    ): SingleSubscribeOn<ProductsCart>

    fun getSizeAvailability(
        id: String,
        sizes: List<String>,
    ): io.reactivex.internal.operators.single.k_2<*>

    fun observeProduct(id: String): io.reactivex.internal.operators.observable.c0_2<*>

    fun removePromoCode(code: String)

    fun syncCart(): io.reactivex.internal.operators.completable.d_2

    /**
     * Delivery choice is sent as flags plus shop identifiers; shopId may be null while shopCode is
     * required.
     */
    fun setDeliveryOptions(
        isHomeShipment: Boolean,
        isFastPlus: Boolean,
        shopId: String?,
        shopCode: String,
    ): io.reactivex.internal.operators.completable.i_2

    fun addProductToCart(
        id: String,
        sizeNumber: String?,
        shopCode: String?,
    ): io.reactivex.internal.operators.single.g_2<*>

    fun observeErrors(): io.reactivex.internal.operators.observable.v_2<*>

    fun updateItems(items: ArrayList<ShortCartProduct>): io.reactivex.internal.operators.completable.i_2

    fun removeItem(id: String)

    /**
     * Carries the shipped and pickup quantities apart so both can change in one call.
     */
    fun updateProductQuantity(
        id: String,
        sizeNumber: String?,
        quantity: Int,
        pickupQuantity: Int,
    ): io.reactivex.internal.operators.single.g_2<*>

    fun observeCart(): io.reactivex.internal.operators.observable.c0_2<*>

    fun clearCart()

    /**
     * Takes a mutable ArrayList, which Java callers pass straight through.
     */
    fun addItems(products: ArrayList<ShortCartProduct>): SingleFlatMapCompletable<*>
}
