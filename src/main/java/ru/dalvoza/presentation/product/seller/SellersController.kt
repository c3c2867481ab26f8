/*
 * Turns a seller list into one SellerEpoxyModel per seller, all sharing the same click callback;
 * each setData call rebuilds them.
 */
package ru.dalvoza.presentation.product.seller

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import ru.dalvoza.presentation.model.SellerSummary

class SellersController(
    private val onClick: (View, SellerSummary) -> Unit,
) : TypedEpoxyController<List<SellerSummary>>() {

    override fun buildModels(data: List<SellerSummary>) {
        data.forEach {
            add(SellerEpoxyModel(it, onClick))
        }
    }
}
