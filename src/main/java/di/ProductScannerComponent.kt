/*
 * Builds the product scanner presenter from nine providers held in ProductScannerDependencies.
 */
package di

import app.catalog.di.ProductScannerProvider
import ru.dalvoza.presentation.catalog.product_scanner.ProductScannerDependencies
import ru.dalvoza.presentation.catalog.product_scanner.SearchProductScannerPresenter

/** The product scanner's presenter over the catalog component's providers: a new one on each read. */
class ProductScannerComponent(private val dependencies: ProductScannerDependencies) : ProductScannerProvider {
    /**
     * A getter, not a stored value: every read calls each provider's get and makes a new
     * presenter, so two reads give two different presenters.
     */
    override val productScanner: SearchProductScannerPresenter
        get() = with(dependencies) {
            // Arguments are positional, in the presenter's constructor order.
            SearchProductScannerPresenter(
                cartProvider.get(),
                profileProvider.get(),
                rxProvider.get(),
                searchProvider.get(),
                placeholderValueProvider.get(),
                schedulerProvider.get(),
                userProvider.get(),
                repositoryProvider.get(),
                navigationProvider.get()
            )
        }
}
