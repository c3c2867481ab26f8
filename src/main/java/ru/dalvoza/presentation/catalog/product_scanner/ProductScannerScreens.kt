/*
 * Builds the navigation screen for product scanning: the code scanner router makes a fragment from
 * a config that pairs a presenter spec with a container spec, and the fragment is wrapped as a
 * screen. Both specs are Parcelize classes, which makes them Parcelable, and they build the
 * presenter from the catalog component and the container from the given dependencies.
 */
package ru.dalvoza.presentation.catalog.product_scanner

import app.catalog.di.CatalogComponent as CatalogComponentHolder
import kotlin.properties.ReadOnlyProperty
import kotlinx.parcelize.Parcelize
import locator.ServiceLocatorHolder
import mvp.BasePresenter2
import mvp.ScreenConfig
import mvp.ViewContainerDependencies
import app.navigation.fragmentScreen
import ru.dalvoza.code_scanner.CodeScannerRouter

object ProductScannerScreens {
    private val codeScannerRouter: CodeScannerRouter by ReadOnlyProperty<Any?, CodeScannerRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CodeScannerRouter::class.java)
    }

    /**
     * Each call builds a new fragment and a new config with fresh specs; the config's second
     * argument is null.
     */
    fun openScreen() = this
        .codeScannerRouter
        .createFragment(
            screenConfig = ScreenConfig(
                ScreenConfig.Screens(
                    ProductScannerScreen(),
                    ProductScannerContainerScreen()
                ),
                null
            )
        )
        .fragmentScreen()

    @Parcelize
    internal class ProductScannerScreen : ScreenConfig.Screens.PresenterSpec() {
        // Takes the presenter from the catalog component's factory each time this spec creates a
        // component.
        override fun createComponent(): BasePresenter2<*> =
            CatalogComponentHolder.get().searchProductScannerPresenterFactory().productScanner
    }

    @Parcelize
    internal class ProductScannerContainerScreen : ScreenConfig.Screens.ContainerSpec() {
        override fun createContainer(dependencies: ViewContainerDependencies) = CheckProductScannerViewContainer(
            dependencies = dependencies
        )
    }
}
