/*
 * Epoxy model for one seller row; it binds the seller's display name into item_product_seller and
 * sets a debounced click listener that passes the clicked view and seller to onClick.
 */
package ru.dalvoza.presentation.product.seller

import android.view.View
import epoxy.ViewBindingEpoxyModel
import kotlin.jvm.internal.Ref
import ru.dalvoza.design_product.databinding.ItemProductSellerBinding
import ru.dalvoza.presentation.model.SellerSummary
import ru.pridano.customer.R

data class SellerEpoxyModel(
    val seller: SellerSummary,
    val onClick: (View, SellerSummary) -> Unit,
) : ViewBindingEpoxyModel<ItemProductSellerBinding>() {

    init {
        // Keys the model by seller id so Epoxy can match rows across setData calls.
        id(seller.id)
    }

    override val bindBinding: (View) -> ItemProductSellerBinding = ItemProductSellerBinding::bind

    override fun getDefaultLayout(): Int = R.layout.item_product_seller

    override fun bind(binding: ItemProductSellerBinding) {
        binding.tvTitle.text = seller.displayName

        // Each bind creates a new timestamp holder, so the debounce window starts over whenever
        // the row is rebound.
        val lastClickTime = Ref.LongRef()
        binding.root.setOnClickListener(DebouncedClickListener(lastClickTime, this))
    }
}
