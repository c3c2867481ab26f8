/*
 * A no-argument callback that calls the view model's refresh each time it is invoked.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

internal class CatalogViewModelImplScreenStatesClosure1x1(
    private val receiver: CatalogViewModelImpl,
) : () -> Unit {

    override fun invoke() {
        receiver.refresh()
    }
}
