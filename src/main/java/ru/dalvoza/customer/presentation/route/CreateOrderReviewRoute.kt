/*
 * Carries the order review web view address as one string written to a Parcel. The CREATOR
 * rebuilds the route from that same string, so the route survives being placed in an intent or
 * bundle.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

/**
 * Роут для открытия экрана добавления отзыва на странице заказов
 */
class CreateOrderReviewRoute(
    val webviewUrl: String
) : DeepRoute() {

    /**
     * Writes only webviewUrl. createFromParcel must read exactly one string to stay in step with
     * this.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(webviewUrl)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<CreateOrderReviewRoute> =
            object : Parcelable.Creator<CreateOrderReviewRoute> {

            // If the stored string is null, the !! makes this throw NullPointerException instead
            // of returning a route.
            override fun createFromParcel(parcel: Parcel): CreateOrderReviewRoute {
                return CreateOrderReviewRoute(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CreateOrderReviewRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

}
