/*
 * Parcelable selectors for the product to open, either by article or by a loaded Product, each
 * with an optional size. FromArticle relies on @Parcelize, while FromProduct implements equality
 * and parcelling by hand.
 */
package ru.dalvoza.presentation.product

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.catalog.Product

sealed class ProductSelector : Parcelable {
    @Parcelize
    data class FromArticle(val article: String, val size: String?) : ProductSelector()

    class FromProduct(val selectedSize: String?, val product: Product) : ProductSelector() {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FromProduct) {
                return false
            }
            if (product != other.product) {
                return false
            }
            if (selectedSize != other.selectedSize) {
                return false
            }
            return true
        }

        /**
         * Consistent with equals because it uses the same two fields, with a null size
         * contributing 0.
         */
        override fun hashCode(): Int = product.hashCode() * 31 + (selectedSize?.hashCode() ?: 0)

        override fun toString(): String = "FromProduct(product=$product, selectedSize=$selectedSize)"

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The write order here must match the read order in createFromParcel: product first,
            // then size.
            out.writeParcelable(product, flags)
            out.writeString(selectedSize)
        }

        class Creator : Parcelable.Creator<FromProduct> {
            override fun createFromParcel(parcel: Parcel): FromProduct {
                val product = parcel.readParcelable<Product>(FromProduct::class.java.classLoader)
                val selectedSize = parcel.readString()
                // The constructor takes size before product, unlike the parcel order. A null
                // product read from the parcel throws NullPointerException here.
                return FromProduct(selectedSize, product!!)
            }

            override fun newArray(size: Int): Array<FromProduct?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromProduct> = Creator()
        }
    }
}
