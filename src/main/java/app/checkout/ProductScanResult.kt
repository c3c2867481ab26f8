/*
 * Barcode scan result; only barcode is kept as a property, not productId.
 */
package app.checkout

class ProductScanResult(
    val barcode: String,
    productId: String,
)
