/*
 * Stock of one shop, with an id, a quantity and an optional label. ProductAvailability writes it
 * inline through writeToParcel, so readers must call createFromParcel at the same position.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

class ShopQuantity(
    val shopId: String,
    val quantity: Int,
    val label: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shopId)
        dest.writeInt(quantity)
        dest.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<ShopQuantity> {
        override fun createFromParcel(parcel: Parcel): ShopQuantity = ShopQuantity(
            shopId = parcel.readString()!!,
            quantity = parcel.readInt(),
            label = parcel.readString(),
        )

        override fun newArray(size: Int): Array<ShopQuantity?> = arrayOfNulls(size)
    }
}
