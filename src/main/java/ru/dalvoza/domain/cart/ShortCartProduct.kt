/*
 * Identifies a cart line by product id and size/quantity. equals and hashCode use both fields. The
 * parcel holds the id string followed by the fields of ProductSizeQuantity written inline, with no
 * class header.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

class ShortCartProduct(
    val productId: String,
    val sizeQuantity: ProductSizeQuantity,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortCartProduct) return false

        if (productId != other.productId) return false
        if (sizeQuantity != other.sizeQuantity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + sizeQuantity.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShortCartProduct(productId=$productId, sizeQuantity=$sizeQuantity)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        // Written without writeParcelable, so createFromParcel must read it back at once through
        // ProductSizeQuantity.createFromParcel.
        sizeQuantity.writeToParcel(dest, flags)
    }


    companion object CREATOR : Parcelable.Creator<ShortCartProduct> {
        override fun createFromParcel(parcel: Parcel): ShortCartProduct = ShortCartProduct(
            productId = parcel.readString()!!,
            sizeQuantity = ProductSizeQuantity.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<ShortCartProduct?> = arrayOfNulls(size)
    }
}
