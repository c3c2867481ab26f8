/*
 * Optionally subscribes the presenter to changes, then shows the product as a similar product and
 * enables or disables buttons.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.catalog.Product

internal class ProductPresenterGetProductInternalClosure4(private val presenter: ProductPresenter, private val subscribeToChanges: Boolean) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val product = t as Product
        if (subscribeToChanges) presenter.subscribeToChanges()
        val view = presenter.view
        view.showSimilarProduct(product)
        val shareText = product.shareText
        // Buttons are disabled when shareText is empty or whitespace only, such as "  ".
        view.setButtonsEnabled(!shareText.isBlank())
    }
}
