/*
 * Declares the cart operations as an RxJava contract. Most calls return a Single, Completable or
 * Observable that the caller subscribes to. getSelectedPromoCodes, setPromoCodes, removePromoCode,
 * removeItem, clearCart and getProductSizes return directly instead. Updated ProductsCart values
 * come from validateCart, updateQuantities and the getCartChanges subject.
 */
package ru.dalvoza.domain.cart

import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface CartService {
    /**
     * Because this is a PublishSubject, callers can also push carts into it with onNext. A
     * subscriber receives only carts emitted after it subscribes, since nothing is replayed.
     */
    fun getCartChanges(): PublishSubject<ProductsCart>

    fun getCartProducts(
        canMerge: Boolean,
        useTariffications: Boolean,
        mergeSell: Boolean,
    ): Single<List<CartProduct>>

    fun getProductAvailability(productId: String): Single<List<ProductAvailability>>

    fun getProductPrice(id: String): Single<List<ProductAvailability>>

    fun fetchProductQuantity(
        id: String,
        sizeNumber: String?,
    ): Single<Int>

    /**
     * The return type is the internal RxJava operator class SingleSubscribeOn, so implementations
     * must return a Single built with subscribeOn. updateQuantities has the same constraint.
     */
    fun validateCart(
        products: List<CartProduct>,
        shops: List<*>,
        validateOnly: Boolean,
    ): SingleSubscribeOn<ProductsCart>

    fun loadCart(): Single<List<ShortCartProduct>>

    /**
     * This returns a plain List, so unlike most calls here it runs on the calling thread.
     */
    fun getProductSizes(
        id: String,
        requiredGroup: String?,
    ): List<ShortCartProduct>

    fun fetchPromoCode(code: String): Single<*>

    fun changeProductQuantity(
        id: String,
        sizeNumber: String?,
        quantity: Int,
    ): Single<*>

    fun getSelectedPromoCodes(): List<String>

    fun setPromoCodes(codes: List<String>)

    fun updateQuantities(
        products: List<ShortCartProduct>,
        shops: List<*>,
    ): SingleSubscribeOn<ProductsCart>

    fun getSizeAvailability(
        id: String,
        sizes: List<String>,
    ): Single<*>

    /** When and at what cost [cartProducts] can be delivered to [address] (the cart's delivery endpoint). */
    fun getDeliveryDetails(address: String, cartProducts: List<CartProduct>): Single<delivery2.DeliverySlot>

    fun observeProduct(id: String): Observable<*>

    fun removePromoCode(code: String)

    fun syncCart(): Completable

    fun setDeliveryOptions(
        isHomeShipment: Boolean,
        isFastPlus: Boolean,
        shopId: String?,
        shopCode: String,
    ): Completable

    fun addProductToCart(
        id: String,
        sizeNumber: String?,
        shopCode: String?,
    ): Single<*>

    fun observeErrors(): Observable<*>

    fun updateItems(items: ArrayList<ShortCartProduct>): Completable

    fun removeItem(id: String)

    fun updateProductQuantity(
        id: String,
        sizeNumber: String?,
        quantity: Int,
        pickupQuantity: Int,
    ): Single<*>

    fun observeCart(): Observable<*>

    fun clearCart()

    /**
     * SingleFlatMapCompletable is itself a Completable, so callers subscribe to it only for
     * completion or error.
     */
    fun addItems(products: ArrayList<ShortCartProduct>): SingleFlatMapCompletable<*>
}
