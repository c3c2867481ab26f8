/*
 * Contract through which a product router result, possibly null, reaches the scanner screen.
 */
package ru.dalvoza.presentation.catalog.product_scanner

import mvp.BaseScreenView
import ru.dalvoza.product.RetailOrderDestination

interface CheckProductScannerView : BaseScreenView {
    fun handleAction(action: RetailOrderDestination?)
}
