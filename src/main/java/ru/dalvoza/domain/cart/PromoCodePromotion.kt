/*
 * A promotion's id and name, written to a Parcel as two strings and read back by the nested
 * creator in that order.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

data class PromoCodePromotion(
    val id: String,
    val name: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    override fun describeContents() = 0

    class PromoCodePromotionCreator : Parcelable.Creator<PromoCodePromotion> {
        override fun createFromParcel(parcel: Parcel): PromoCodePromotion =
            PromoCodePromotion(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<PromoCodePromotion?> = arrayOfNulls(size)
    }

    /**
     * The companion named CREATOR gives Android the static CREATOR field it looks up, delegating
     * to a creator instance.
     */
    companion object CREATOR : Parcelable.Creator<PromoCodePromotion> by PromoCodePromotionCreator()
}
