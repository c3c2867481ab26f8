/*
 * A size label paired with a quantity, parcelled as the size string followed by the quantity int.
 * ShortCartProduct embeds it by calling writeToParcel and createFromParcel directly, so this field
 * order is part of that layout too. equals and hashCode compare both fields by value.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.model.PriceFormatter

class ProductSizeQuantity(
    val size: String?,
    val quantity: Int,
) : Parcelable {

    /**
     * Formatted with PriceFormatter.formatNumber on first access and cached afterwards.
     */
    val roundedSize: String? by lazy { PriceFormatter.formatNumber(size) }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(size)
        dest.writeInt(quantity)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductSizeQuantity) return false

        if (size != other.size) return false
        if (quantity != other.quantity) return false

        return true
    }

    override fun hashCode(): Int {
        // A null size hashes as 0, so null-size items with the same quantity hash equally,
        // matching equals.
        var result = size?.hashCode() ?: 0
        result = 31 * result + quantity
        return result
    }

    override fun toString(): String {
        return "ProductSizeQuantity(size=$size, quantity=$quantity)"
    }


    companion object CREATOR : Parcelable.Creator<ProductSizeQuantity> {
        override fun createFromParcel(parcel: Parcel): ProductSizeQuantity = ProductSizeQuantity(
            size = parcel.readString(),
            quantity = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<ProductSizeQuantity?> = arrayOfNulls(size)
    }
}
