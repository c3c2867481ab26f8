/*
 * Carries a shop id through a Parcel: writeToParcel stores just the id string and createFromParcel
 * reads it back into a new ShopRoute, so the two must stay in step.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class ShopRoute(
    val shopId: String
): DeepRoute() {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShopRoute> =
            object : Parcelable.Creator<ShopRoute> {

                override fun createFromParcel(source: Parcel): ShopRoute {
                    // The non-null assertion holds for parcels from writeToParcel, as shopId is a
                    // non-null String; a null string in the parcel would throw here.
                    return ShopRoute(
                        shopId = source.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<ShopRoute?> = arrayOfNulls(size)

            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shopId)
    }

    override fun describeContents(): Int = 0
}
