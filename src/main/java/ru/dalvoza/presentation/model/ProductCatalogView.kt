/*
 * Carries a page of catalog results, with category nodes, products and a total count, through a
 * Parcel. writeToParcel writes the category count and items, then the product count and items,
 * then totalCount, and createFromParcel reads that same order, each count telling how many items
 * follow. totalCount is stored separately, and the code does not tie it to products.size.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product

class ProductCatalogView(
    val categories: List<CatalogNode>,
    val products: List<Product>,
    val totalCount: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProductCatalogView> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProductCatalogView {
            // For example, 2 categories and 3 products give the stream 2, c1, c2, 3, p1, p2, p3,
            // totalCount.
            val categoryCount = parcel.readInt()
            val categories = ArrayList<CatalogNode?>(categoryCount)
            for (i in 0 until categoryCount) {
                categories.add(parcel.readParcelable<CatalogNode>(ProductCatalogView::class.java.classLoader))
            }
            val productCount = parcel.readInt()
            val products = ArrayList<Product?>(productCount)
            for (i in 0 until productCount) {
                products.add(parcel.readParcelable<Product>(ProductCatalogView::class.java.classLoader))
            }
            val totalCount = parcel.readInt()
            // The unchecked casts drop the nullable element type without checking the elements.
            return ProductCatalogView(
                categories as List<CatalogNode>,
                products as List<Product>,
                totalCount
            )
        }

        override fun newArray(size: Int): Array<ProductCatalogView?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(categories.size)
        for (category in categories) {
            out.writeParcelable(category, flags)
        }
        out.writeInt(products.size)
        for (product in products) {
            out.writeParcelable(product, flags)
        }
        out.writeInt(totalCount)
    }
}
