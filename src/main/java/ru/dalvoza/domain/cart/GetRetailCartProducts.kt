package ru.dalvoza.domain.cart

/**
 * The retail cart's products source; CartProductsProvider takes it but loads the customer cart only,
 * so no member of it is called yet.
 */
class GetRetailCartProducts(
    private val cartDataSource: CartService
)
