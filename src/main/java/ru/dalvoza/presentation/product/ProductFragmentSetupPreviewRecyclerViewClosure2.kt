/*
 * Handles a preview tap by passing the tapped position and the product's images, mapped with
 * toViews, to showSimilarList; an empty image list is ignored.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.model.toViews

internal class ProductFragmentSetupPreviewRecyclerViewClosure2(private val fragment: ProductFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.presenter.apply {
            val images = product.images

            if (images.isNotEmpty()) {
                view.showSimilarList(position, images.toViews())
            }
        }
    }
}
