/*
 * Holds a named product list with an optional note, an optional badge and a featured flag, and
 * parcels it field by field. The order is id, name, product count, products, note, featured,
 * badge, and createFromParcel reads the same order.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.catalog.Product

class ProductListView(
    val id: String,
    val name: String,
    val products: List<Product>,
    val note: String?,
    val featured: Boolean,
    val badge: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProductListView> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProductListView {
            val id = parcel.readString()
            val name = parcel.readString()
            // The count says how many products follow.
            val size = parcel.readInt()
            val products = ArrayList<Product?>(size)
            for (i in 0 until size) {
                products.add(parcel.readParcelable<Product>(ProductListView::class.java.classLoader))
            }
            val note = parcel.readString()
            // The Boolean travels as an int, written as 1 or 0; any non-zero value reads as true.
            val featured = parcel.readInt() != 0
            val badge = parcel.readString()
            // id and name must be non-null or !! throws; note and badge may be null because
            // writeString accepts null.
            return ProductListView(
                id!!,
                name!!,
                products as List<Product>,
                note,
                featured,
                badge
            )
        }

        override fun newArray(size: Int): Array<ProductListView?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(products.size)
        for (product in products) {
            out.writeParcelable(product, flags)
        }
        out.writeString(note)
        out.writeInt(if (featured) 1 else 0)
        out.writeString(badge)
    }
}
