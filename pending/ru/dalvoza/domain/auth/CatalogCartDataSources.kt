package ru.dalvoza.domain.auth

import ci.f_2
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import wi.l_2

/**
 * Holds the two data sources fixed at construction.
 */
class CatalogCartDataSources(catalogDataSource: CatalogDataSource, cartDataSource: CartService) {
    val catalogDataSource: CatalogDataSource

    val cartDataSource: CartService

    init {
        this.catalogDataSource = catalogDataSource
        this.cartDataSource = cartDataSource
    }


    /**
     * Adapts an l_2 function to the f_2 interface.
     */
    class FunctionWrapper<T, R>(function: l_2<T, R>) :
        f_2<T, R> {
        val function: l_2<T, R>

        init {
            this.function = function
        }

        /**
         * The argument and result pass through unchanged.
         */
        override fun apply(t: T): R {
            return function.invoke(t)
        }
    }
}
