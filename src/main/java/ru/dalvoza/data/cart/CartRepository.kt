/*
 * Keeps the cart's lines on the device through CartStorage and its promo codes in KeyValueStorage,
 * and prices them on the server through one request builder. Local edits are committed first and
 * then announced to the shared listeners. Requests that send the stored lines are wrapped in
 * Single.defer, so they read the cart only at subscription. A request made with save publishes its
 * cart on the shared cartChanges subject, and any failure of that builder goes to this instance's
 * errors before reaching the subscriber.
 */
package ru.dalvoza.data.cart

import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.subjects.PublishSubject
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.ShortCartProduct
import java.util.concurrent.CopyOnWriteArrayList
import order.toDeliveryTerm
import ru.dalvoza.domain.ServerException
import ru.dalvoza.domain.cart.NotEnoughItemForCartException
import ru.dalvoza.domain.delivery.DeliveryImpossibleException

/** The order and cart lines as the cart endpoint takes them. */
internal fun toCartItemRequests(products: List<CartProduct>): List<CartItemRequest> =
    products.map { CartItemRequest(it.product.id, it.sizeQuantity.size, it.sizeQuantity.quantity) }

/**
 * The cart: its lines are kept on the device ([cart]); the server prices and checks them, and keeps
 * them for a signed-in user when a request says `save`. Listeners of [sizeQuantityListeners] hear the
 * id of each product whose quantities changed ("PRODUCT_ALL_IDS" when any may have).
 */
class CartRepository internal constructor(
    cartStorage: CartStorage,
    private val network: Network,
    private val cartApi: CartApi,
    private val schedulers: RxSchedulers,
    private val keyValueStorage: KeyValueStorage,
) : CartService {

    internal val cart: CartStorage = cartStorage
    internal val sizeQuantityListeners get() = cartListeners
    /**
     * Unlike the listeners and cartChanges, this subject belongs to one instance, so observeErrors
     * reports only failures of this repository's own requests.
     */
    private val errors = PublishSubject.create<Throwable>()

    /**
     * Listeners are notified only when some codes were stored, since setPromoCodes compares first.
     */
    internal fun onCartCleared() {
        setPromoCodes(emptyList())
    }

    /**
     * Listeners run synchronously on the caller's thread; the copy-on-write list lets them be
     * added or removed while a notification is in progress.
     */
    private fun notifyChanged(productId: String) = sizeQuantityListeners.forEach { it(productId) }

    /**
     * The third CartRequest field is always sent empty; an error is both published on errors and
     * passed on, so callers still see the failure.
     */
    private fun request(items: List<CartItemRequest>, promoCodes: List<String>, save: Boolean, showAvailability: Boolean?, useBonuses: Boolean = false) =
        network.prepareRequest(
            cartApi.updateCart(CartRequest(items, promoCodes.map(::PromoCodeRequest), emptyList(), useBonuses, save, showAvailability))
        )
            .map { CartRepositoryToCartClosure(it.cart) }
            .doOnSuccess { if (save) cartChanges.onNext(it) }
            .doOnError { errors.onNext(it) }

    private fun List<ShortCartProduct>.toRequests() = map { CartItemRequest(it.productId, it.sizeQuantity.size, it.sizeQuantity.quantity) }

    /**
     * Reads storage when called, which is why callers wrap it in Single.defer: the cart is then
     * read at subscription time, not when the Single is built.
     */
    private fun localItems() = cart.getItems().toRequests()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> Single<T>.onIo() = subscribeOn(schedulers.io()) as SingleSubscribeOn<T>

    override fun getCartChanges(): PublishSubject<ProductsCart> = cartChanges

    /**
     * canMerge becomes the request's save flag and useTariffications its showAvailability.
     */
    override fun getCartProducts(canMerge: Boolean, useTariffications: Boolean, mergeSell: Boolean): Single<List<CartProduct>> =
        Single.defer { request(localItems(), getSelectedPromoCodes(), canMerge, useTariffications) }
            .map { it.products }
            .onIo()

    /**
     * A size whose shop quantity lists are null gets empty maps; if two entries share a shopId,
     * associate keeps the last.
     */
    override fun getProductAvailability(productId: String): Single<List<ProductAvailability>> =
        network.prepareRequest(cartApi.getProductAvailability(productId))
            .map { sizes ->
                sizes.map {
                    ProductAvailability(
                        it.size,
                        it.availableForCart,
                        it.pickupNowQuantities.orEmpty().associate { quantity -> quantity.shopId to quantity.toDomain() },
                        it.pickupQuantities.orEmpty().associate { quantity -> quantity.shopId to quantity.toDomain() },
                        emptyList(),
                    )
                }
            }
            .onIo()

    override fun getProductPrice(id: String): Single<List<ProductAvailability>> = getProductAvailability(id)

    /**
     * Reads the stored quantity at subscription, 0 when the product or size is absent, on whatever
     * thread subscribes.
     */
    override fun fetchProductQuantity(id: String, sizeNumber: String?): Single<Int> =
        Single.fromCallable { cart.getQuantity(id, sizeNumber) }

    /** Prices [products] with the promo codes [shops], spending the customer's bonuses when [validateOnly] (as CartForProductsUseCase's `includeAll` hands it on). */
    override fun validateCart(products: List<CartProduct>, shops: List<*>, validateOnly: Boolean): SingleSubscribeOn<ProductsCart> =
        request(toCartItemRequests(products), shops.map { it.toString() }, false, null, useBonuses = validateOnly).onIo()

    override fun loadCart(): Single<List<ShortCartProduct>> = Single.fromCallable(SizeQuantitiesCopyTask(this))

    /**
     * Always one line carrying the stored quantity but at least 1: nothing stored gives 1, a
     * stored 3 gives 3.
     */
    override fun getProductSizes(id: String, requiredGroup: String?): List<ShortCartProduct> =
        listOf(ShortCartProduct(id, ProductSizeQuantity(requiredGroup, maxOf(1, cart.getQuantity(id, requiredGroup)))))

    override fun fetchPromoCode(code: String): Single<*> {
        // Removing and re-appending keeps the code once and last: stored ["A", "B"] with code "A"
        // gives ["B", "A"].
        val codes = (getSelectedPromoCodes() - code) + code
        // first throws NoSuchElementException if the response lists no entry for the code; the
        // codes are stored only when that entry has no error, so a rejected code is not kept.
        return Single.defer { request(localItems(), codes, true, null) }
            .map { cart -> cart.promoCodes.first { it.code == code } }
            .doOnSuccess { if (it.error == null) setPromoCodes(codes) }
            .onIo()
    }

    override fun changeProductQuantity(id: String, sizeNumber: String?, quantity: Int): Single<*> =
        updateProductQuantity(id, sizeNumber, quantity, 0)

    override fun getSelectedPromoCodes(): List<String> =
        keyValueStorage.getObject(PROMO_CODES, PROMO_CODES_TYPE).orEmpty()

    /** Keeps the cart's promo codes; a change of them is a change of the cart's prices, which its listeners hear. */
    override fun setPromoCodes(codes: List<String>) {
        // The comparison must come before the write, after which the stored list always equals
        // codes.
        val changed = codes != getSelectedPromoCodes()
        keyValueStorage.putObject(PROMO_CODES, codes, PROMO_CODES_TYPE)
        if (changed) NoIdNotifyAction(this).run()
    }

    /**
     * Prices the given lines rather than the stored ones and, with save false, publishes nothing
     * on cartChanges.
     */
    override fun updateQuantities(products: List<ShortCartProduct>, shops: List<*>): SingleSubscribeOn<ProductsCart> =
        request(products.toRequests(), shops.map { it.toString() }, false, null).onIo()

    override fun getSizeAvailability(id: String, sizes: List<String>): Single<*> =
        getProductAvailability(id).map { availabilities -> availabilities.filter { it.sizeNumber in sizes } }

    override fun getDeliveryDetails(address: String, cartProducts: List<CartProduct>): Single<delivery2.DeliverySlot> =
        network.prepareRequest(cartApi.getDeliveryOptions(DeliveryRequest(address, cartProducts.toCartItemRequests())))
            .map { it.toDeliveryTerm() }
            // the endpoint refuses the address itself under "query"; a line short of stock as order creation reports it
            .onErrorResumeNext { error: Throwable ->
                Single.error(
                    if (error is ServerException && error.field == "query") DeliveryImpossibleException()
                    else if (error is ServerException) NotEnoughItemForCartException.fromMessage(error.message) ?: error
                    else error
                )
            }
            .onIo()

    /**
     * Passes only notifications naming this product or one of the two broadcast ids, and emits the
     * product's sizes as stored at that moment.
     */
    override fun observeProduct(id: String): Observable<*> =
        Observable.create(SizeQuantitiesSubscriber(this, true))
            .filter { it == id || it == "PRODUCT_ALL_IDS" || it == "PRODUCT_NO_ID" }
            .map { cart.getSizes(id) }

    /**
     * Removing a code that is not stored leaves the list equal, so no one is notified.
     */
    override fun removePromoCode(code: String) {
        setPromoCodes(getSelectedPromoCodes() - code)
    }

    /**
     * With save true the server keeps the cart and the result goes out on cartChanges; the cart
     * itself is then discarded.
     */
    override fun syncCart(): Completable =
        Single.defer { request(localItems(), getSelectedPromoCodes(), true, null) }.ignoreElement().subscribeOn(schedulers.io())

    /**
     * Adds one of product [shopCode] in size [shopId] to the cart; the server keeps the cart too
     * when [isHomeShipment] (a signed-in user), else it only reads it back, so that a guest's cart
     * changes are announced as well (the cart badge follows them).
     */
    override fun setDeliveryOptions(isHomeShipment: Boolean, isFastPlus: Boolean, shopId: String?, shopCode: String): Completable =
        Completable.fromAction {
            // The local add and its notification run before any request, so they stand even if the
            // request fails.
            cart.addItem(shopCode, shopId, null).commit()
            notifyChanged(shopCode)
        }.andThen(if (isHomeShipment) syncCart() else Single.defer { request(localItems(), getSelectedPromoCodes(), false, null) }
            .doOnSuccess(cartChanges::onNext).ignoreElement().subscribeOn(schedulers.io()))

    override fun addProductToCart(id: String, sizeNumber: String?, shopCode: String?): Single<*> =
        Single.fromCallable {
            cart.addItem(id, sizeNumber, shopCode).commit()
            notifyChanged(id)
            cart.getQuantity(id, sizeNumber)
        }

    override fun observeErrors(): Observable<*> = errors.hide()

    override fun updateItems(items: ArrayList<ShortCartProduct>): Completable =
        Completable.fromAction { cart.replaceItems(items).commit() }.andThen(Completable.fromAction(CartNotifyAction(this, 1)))

    override fun removeItem(id: String) {
        // Every size is removed with its own commit, but listeners hear one notification after all
        // of them.
        cart.getSizes(id).forEach { cart.removeItem(id, it.size).commit() }
        notifyChanged(id)
    }

    override fun updateProductQuantity(id: String, sizeNumber: String?, quantity: Int, pickupQuantity: Int): Single<*> =
        Single.fromCallable {
            // getSizes keeps the stored order, so this index is the one updateItem expects.
            val index = cart.getSizes(id).indexOfFirst { it.size == sizeNumber }
            if (index == -1) {
                // A size not yet in the cart is added one piece at a time with a commit each, so
                // quantity 3 makes three addItem edits and 0 or less adds nothing.
                repeat(quantity) { cart.addItem(id, sizeNumber, null).commit() }
            } else {
                // An existing size is overwritten with the new quantity; 0 or less removes it,
                // since updateItem drops non-positive counts.
                cart.updateItem(id, quantity, index, sizeNumber).commit()
            }
            notifyChanged(id)
            cart.getQuantity(id, sizeNumber)
        }

    /**
     * Emits the whole stored cart on every notification, whichever product it names.
     */
    override fun observeCart(): Observable<*> =
        Observable.create(SizeQuantitiesSubscriber(this, true)).map { cart.getItems() }

    override fun clearCart() {
        CartNotifyAction(this, 0).run()
    }

    override fun addItems(products: ArrayList<ShortCartProduct>): SingleFlatMapCompletable<*> =
        Single.fromCallable {
            // The new lines are appended and replaceAll groups them, so a stored A in M:1 plus a
            // new A in M:2 is kept as A in M:3.
            cart.replaceAll(cart.getItems() + products).commit()
            products.size
        }.flatMapCompletable { Completable.fromAction(NoIdNotifyAction(this)) } as SingleFlatMapCompletable<*>

    private companion object {
        /**
         * The device cart is one for the process (every instance keeps it in the same preferences), and so are
         * the listeners of its changes and the carts announced after a change, whichever instance makes or hears them.
         */
        val cartListeners = CopyOnWriteArrayList<(Any) -> Unit>()
        val cartChanges: PublishSubject<ProductsCart> = PublishSubject.create()
        const val PROMO_CODES = "ru.dalvoza.CART_PROMO_CODES"
        // The TypeToken keeps the List<String> element type, which erasure would lose, when promo
        // codes are read and written.
        val PROMO_CODES_TYPE = object : TypeToken<List<String>>() {}
    }
}
