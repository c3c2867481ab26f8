/*
 * Holds one stock record that Gson fills from JSON, with each property bound to its JSON key
 * through SerializedName, which is imported here as JsonName.
 */
package app.balance2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only count and barcode can be read from outside the class; weight and netWeight are the only
 * nullable fields.
 */
data class BalanceResponse(
  @JsonName("sku")
  private val sku: String,
  @JsonName("uin")
  private val uin: String,
  @JsonName("count")
  val count: Int,
  @JsonName("price")
  private val price: Double,
  @JsonName("weight")
  private val weight: Double?,
  @JsonName("balance")
  private val balance: String,
  @JsonName("barcode")
  val barcode: String,
  @JsonName("vat_group")
  private val vatGroup: String,
  @JsonName("cost_price")
  private val costPrice: Double,
  @JsonName("net_weight")
  private val netWeight: Double?,
  @JsonName("sku_ext_id")
  private val skuExtId: String
)
