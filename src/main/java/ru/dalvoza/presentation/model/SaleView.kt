/*
 * Represents one sale line: id, sort, barcode, price, count, size and a nested Product Parcelable.
 * SalesView writes and reads these lines directly inside its own parcel, so the write order here
 * and the read order in CREATOR must match exactly.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.catalog.Product

data class SaleView(
        val id: String,
        val sort: String,
        val barcode: String,
        val price: String,
        val count: Int,
        val size: String,
        val product: Product
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(sort)
        writeString(barcode)
        writeString(price)
        writeInt(count)
        writeString(size)
        // The product is written with its class name, so reading needs a class loader that can
        // find Product.
        writeParcelable(product, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleView> = object : Parcelable.Creator<SaleView> {
            // Every string and the product are asserted non-null, so a null in any of those
            // positions throws while the enclosing parcel is being read.
            override fun createFromParcel(source: Parcel): SaleView = SaleView(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readParcelable<Product>((SaleView::class.java).classLoader)!!
            )
            override fun newArray(size: Int): Array<SaleView?> = arrayOfNulls(size)
        }
    }
}
