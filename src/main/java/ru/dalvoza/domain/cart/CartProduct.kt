/*
 * Hand-written Parcelable: writeToParcel writes six fields in a fixed order and CREATOR reads them
 * back in that same order, so adding, removing or reordering a field must change both. Nullable
 * fields make the round trip as null.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.catalog.Product

/**
 * A line of a cart or of an order: the product, its size and quantity, the line's state in an
 * order, its promo price and its availability.
 */
data class CartProduct(
    val id: String,
    val product: Product,
    val sizeQuantity: ProductSizeQuantity,
    val state: State?,
    val priceInfo: ProductPriceInfo?,
    val availability: ProductAvailability?,
) : Parcelable {

    /**
     * Parceled by name and read back with valueOf, so a name the reader lacks throws
     * IllegalArgumentException.
     */
    enum class State {
        NEW,
        COLLECTING,
        COLLECTED,
        SHIPPING,
        READY,
        DONE,
        CANCELED,
        EXPIRED,
        UNCOLLECTED,
        UNCOLLECTING,
        RETURNED,
        REJECTED,
    }

    /** The product's size is known to be out of stock. */
    val isUnavailable: Boolean get() = availability?.quantity == 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is the read order in createFromParcel: id, product, sizeQuantity, state
        // name, priceInfo, availability.
        dest.writeString(id)
        dest.writeParcelable(product, flags)
        dest.writeParcelable(sizeQuantity, flags)
        // A null state is written as a null string, which the reader turns back into null.
        dest.writeString(state?.name)
        dest.writeParcelable(priceInfo, flags)
        dest.writeParcelable(availability, flags)
    }

    companion object {
        /**
         * A cart line for a product that is not in an order yet: its id is the product's.
         */
        fun create(product: Product, sizeQuantity: ProductSizeQuantity, priceInfo: ProductPriceInfo?): CartProduct =
            CartProduct(product.id, product, sizeQuantity, null, priceInfo, null)

        @JvmField
        val CREATOR: Parcelable.Creator<CartProduct> = object : Parcelable.Creator<CartProduct> {
            override fun createFromParcel(parcel: Parcel): CartProduct {
                // Nested Parcelables are read with this class's loader so their CREATORs can be
                // found.
                val classLoader = CartProduct::class.java.classLoader
                return CartProduct(
                    id = parcel.readString()!!,
                    product = parcel.readParcelable(classLoader)!!,
                    sizeQuantity = parcel.readParcelable(classLoader)!!,
                    state = parcel.readString()?.let(State::valueOf),
                    priceInfo = parcel.readParcelable(classLoader),
                    availability = parcel.readParcelable(classLoader),
                )
            }

            override fun newArray(size: Int): Array<CartProduct?> = arrayOfNulls(size)
        }
    }
}
