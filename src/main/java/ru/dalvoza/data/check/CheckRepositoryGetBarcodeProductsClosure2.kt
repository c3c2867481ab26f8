/*
 * Maps each stored barcode entry to a scan result of its barcode and product id, keeping their
 * order and count.
 */
package ru.dalvoza.data.check

import app.check.Barcode
import app.checkout.ProductScanResult

// Turns stored barcode products into scan results
internal object CheckRepositoryGetBarcodeProductsClosure2 : (List<Barcode>) -> List<ProductScanResult> {

    override fun invoke(barcodes: List<Barcode>): List<ProductScanResult> = barcodes.map {
        ProductScanResult(it.barcode, it.productId)
    }
}
