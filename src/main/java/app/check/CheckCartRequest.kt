package app.check

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The scanned goods sent to make a check's cart: the catalog products and the barcode-only ones.
 */
data class CheckCartRequest(@JsonName("products") val products: List<CatalogProduct>,
                            @JsonName("barcodes") val barcodes: List<Barcode>)
