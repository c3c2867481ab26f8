/*
 * On a preview tap, shows all product images converted to views, starting at the tapped position;
 * a product without images gets no response.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.model.toViews

internal class ProductFragmentSetupPreviewRecyclerViewClosure(private val fragment: ProductFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.presenter.apply {
            val images = product.images

            if (images.isNotEmpty()) {
                view.showSimilarList(position, images.toViews())
            }
        }
    }
}
