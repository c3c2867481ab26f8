/*
 * When the product has a reviews URL, shows a dialog with it, passing StandardOption for logged-in
 * customers and PickupOption otherwise; without a URL nothing happens.
 */
package ru.dalvoza.presentation.product

import app.delivery.options.DeliveryOption

internal class ProductFragmentSetupViewsClosure6(private val fragment: ProductFragment) : () -> Unit {
    override fun invoke() {
        val presenter = fragment.presenter
        presenter.product.reviewsUrl?.let { url ->
            if (presenter.isCustomerAuthorized.authDataSource.isLoggedIn()) {
                presenter.view.showDialog(url, DeliveryOption.StandardOption)
            } else {
                presenter.view.showDialog(url, DeliveryOption.PickupOption)
            }
        }
    }
}
