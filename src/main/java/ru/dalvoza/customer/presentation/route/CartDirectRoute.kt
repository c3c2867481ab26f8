/*
 * A Parcelable route for the cart-direct link that carries four strings. Parcel strings are read
 * by position, so writeToParcel and the CREATOR must keep the same field order.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

/**
 * When CartDirectDeepLinkParser builds the route, barcode, productId and shopId are non-blank, and
 * sizeQuantities holds the raw size query value, which may be empty.
 */
class CartDirectRoute(
    val barcode: kotlin.String,
    val productId: kotlin.String,
    val sizeQuantities: kotlin.String,
    val shopId: kotlin.String
) : DeepRoute() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order barcode, productId, sizeQuantities, shopId must match createFromParcel, or the
        // values would land in the wrong fields.
        out.writeString(barcode)
        out.writeString(productId)
        out.writeString(sizeQuantities)
        out.writeString(shopId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CartDirectRoute> = object : Parcelable.Creator<CartDirectRoute> {

            // Reads in write order; each field was written non-null.
            override fun createFromParcel(`in`: Parcel) = CartDirectRoute(
                barcode = `in`.readString()!!,
                productId = `in`.readString()!!,
                sizeQuantities = `in`.readString()!!,
                shopId = `in`.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<CartDirectRoute>(size)
        }
    }
}
