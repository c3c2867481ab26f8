/*
 * Navigation that the scanner presenter asks for through its logic view: opening checkout for a
 * shop's cart with balances, or showing one product.
 */
package ru.dalvoza.presentation.catalog.product_scanner

import mvp.BaseLogicView
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.order.ProductBalance

interface ProductScannerView : BaseLogicView {
    fun navigateToCheckout(
        cart: ProductsCart,
        shopId: String,
        balances: List<ProductBalance>
    )

    fun showProduct(productView: Product)
}
