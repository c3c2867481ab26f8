/*
 * Availability of one product size: a total quantity, per-shop stock for pickup-now and for
 * pickup, and the sellers. Both maps are keyed by a string and hold ShopQuantity values. The
 * Parcelable code writes each map as a count followed by key/value pairs, then the sellers as a
 * count followed by each seller. createFromParcel reads the fields back in exactly that order.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

class ProductAvailability(
    val sizeNumber: String?,
    val quantity: Int,
    val pickupNowQuantities: Map<String, ShopQuantity>,
    val pickupQuantities: Map<String, ShopQuantity>,
    val sellers: List<ProductSeller>,
) : Parcelable {

    /**
     * Numeric form of sizeNumber for ordering. For example, "42.5" gives 42.5, while null or a
     * non-numeric text like "XL" gives 0.0. It is computed once, on first access.
     */
    val comparableSize: Double by lazy { sizeNumber?.toDoubleOrNull() ?: 0.0 }

    /**
     * True when at least one shop in either map holds minQuantity or more. For example, pickup-now
     * quantities 1 and 2 with minQuantity 3 give false, unless a pickup shop has 3 or more. With
     * both maps empty, the result is always false.
     */
    fun hasQuantityAtLeast(minQuantity: Int): Boolean {
        val pickupNowShops = pickupNowQuantities.filterValues { it.quantity >= minQuantity }
        val pickupShops = pickupQuantities.filterValues { it.quantity >= minQuantity }

        return pickupNowShops.isNotEmpty() || pickupShops.isNotEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sizeNumber)
        parcel.writeInt(quantity)
        parcel.writeInt(pickupNowQuantities.size)
        pickupNowQuantities.entries.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
        parcel.writeInt(pickupQuantities.size)
        pickupQuantities.entries.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
        parcel.writeInt(sellers.size)
        sellers.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ProductAvailability> {
        /**
         * buildMap is typed with nullable keys because readString returns String?. The map and the
         * seller list are then cast to their non-null types without checking any element.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProductAvailability = ProductAvailability(
            sizeNumber = parcel.readString(),
            quantity = parcel.readInt(),
            pickupNowQuantities = buildMap<String?, ShopQuantity> {
                val size = parcel.readInt()
                repeat(size) { put(parcel.readString(), ShopQuantity.createFromParcel(parcel)) }
            } as Map<String, ShopQuantity>,
            pickupQuantities = buildMap<String?, ShopQuantity> {
                val size = parcel.readInt()
                repeat(size) { put(parcel.readString(), ShopQuantity.createFromParcel(parcel)) }
            } as Map<String, ShopQuantity>,
            sellers = run {
                val size = parcel.readInt()
                val list = ArrayList<ProductSeller?>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<ProductSeller>(ProductAvailability::class.java.classLoader))
                }
                list
            } as List<ProductSeller>,
        )

        override fun newArray(size: Int): Array<ProductAvailability?> = arrayOfNulls(size)
    }
}
