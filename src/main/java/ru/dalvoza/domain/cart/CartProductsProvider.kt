package ru.dalvoza.domain.cart

import appinfo.ApplicationInfo
import ru.dalvoza.domain.SharedInstanceHolder
import io.reactivex.Single as v_2

class CartProductsProvider(
    private val applicationInfo: ApplicationInfo,
    private val getCartProducts: GetCartProducts,
    getRetailCartProducts: GetRetailCartProducts,
) {

    /**
     * Always returns the regular cart products regardless of application type; the retail use case
     * passed to the constructor is not stored.
     */
    fun loadCartProducts(): v_2<List<CartProduct>> {
        // The application type is read, but only the customer cart is loaded.
        applicationInfo.applicationType
        return getCartProducts.execute(SharedInstanceHolder)
    }
}
