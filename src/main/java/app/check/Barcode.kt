/*
 * Pairs a barcode with a product id and optional size, stored under matching JSON names.
 */
package app.check

import com.google.gson.annotations.SerializedName as JsonName

data class Barcode(@JsonName("barcode") val barcode: String,
              @JsonName("productId") val productId: String,
              @JsonName("size") private val size: String?)
