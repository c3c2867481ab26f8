/*
 * Carries a favourite list id through a Parcel as a single string. The CREATOR restores the route
 * from that one string.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

/**
 * Роут для открытия отдельного списка избранного
 */
class FavoriteListRoute(
    val favoriteListId: String
) : DeepRoute() {

    /**
     * Writes only favoriteListId. This must match the single readString in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(favoriteListId)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<FavoriteListRoute> = object : Parcelable.Creator<FavoriteListRoute> {

            // A null string in the parcel makes the !! throw NullPointerException here.
            override fun createFromParcel(parcel: Parcel): FavoriteListRoute {
                return FavoriteListRoute(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FavoriteListRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

}
