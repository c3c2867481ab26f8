/*
 * Parcelable promotion route holding one id, written as a single string and read back by the
 * nested Creator exposed through CREATOR.
 */
package ru.dalvoza.presentation.deeplinks

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class PromotionRoute(
    val promotionId: String,
) : DeepRoute() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(promotionId)
    }

    class Creator : Parcelable.Creator<PromotionRoute> {
        /**
         * The !! relies on writeToParcel having written the non-null promotionId.
         */
        override fun createFromParcel(parcel: Parcel) = PromotionRoute(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PromotionRoute?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionRoute> = Creator()
    }
}
