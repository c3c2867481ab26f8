package app.checkout

/**
 * The server cart and the check it was scanned into; a scanned-products order is submitted by
 * both ids.
 */
data class CheckCart(
    val cartId: String,
    val checkId: String,
)
