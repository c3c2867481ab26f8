/*
 * Carries the sale review web view address by writing it to a Parcel as a single string. The
 * CREATOR reads that string back to rebuild an equal route.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

/**
 * Роут для открытия экрана добавления отзыва на странице акций,
 * route for open create review screen (from sale screen)
 */
class CreateSaleReviewRoute(
    val webviewUrl: String
) : DeepRoute() {

    /**
     * Only webviewUrl is written. Any field added later must be written here and read in
     * createFromParcel in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(webviewUrl)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<CreateSaleReviewRoute> =
            object : Parcelable.Creator<CreateSaleReviewRoute> {

            // A null string in the parcel makes the !! throw NullPointerException.
            override fun createFromParcel(parcel: Parcel): CreateSaleReviewRoute {
                return CreateSaleReviewRoute(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CreateSaleReviewRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

}
