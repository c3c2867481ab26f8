/*
 * Pairs a shop id with an optional delivery date. It is parcelled as the id string followed by the
 * date via writeParcelable, which also records null. equals and hashCode compare both fields, and
 * a null date counts as hash 0.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

class ShopIdWithDeliveryDate(
    val shopId: String,
    val shopDeliveryDate: DeliveryDateOption?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shopId)
        dest.writeParcelable(shopDeliveryDate, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopIdWithDeliveryDate) return false

        if (shopId != other.shopId) return false
        if (shopDeliveryDate != other.shopDeliveryDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shopId.hashCode()
        result = 31 * result + (shopDeliveryDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShopIdWithDeliveryDate(shopId=$shopId, shopDeliveryDate=$shopDeliveryDate)"
    }


    companion object CREATOR : Parcelable.Creator<ShopIdWithDeliveryDate> {
        override fun createFromParcel(parcel: Parcel): ShopIdWithDeliveryDate = ShopIdWithDeliveryDate(
            shopId = parcel.readString()!!,
            shopDeliveryDate = parcel.readParcelable(ShopIdWithDeliveryDate::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<ShopIdWithDeliveryDate?> = arrayOfNulls(size)
    }
}
