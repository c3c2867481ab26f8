/*
 * Sealed parcelable entry type; its FromCheckProduct case carries a CartProductItem.
 */
package ru.dalvoza

import android.os.Parcelable
import app.checkout.CartProductItem
import kotlinx.parcelize.Parcelize

sealed interface ProductEntryPoint : Parcelable {

    @Parcelize
    data class FromCheckProduct(val checkProduct: CartProductItem) : ProductEntryPoint
}
