/*
 * Declares a type that exposes a single product scanner presenter.
 */
package app.catalog.di

import ru.dalvoza.presentation.catalog.product_scanner.SearchProductScannerPresenter

interface ProductScannerProvider {
  val productScanner: SearchProductScannerPresenter
}
