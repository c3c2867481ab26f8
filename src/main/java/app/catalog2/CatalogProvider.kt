/*
 * Interface that exposes the component factory for the catalog screen's view model.
 */
package app.catalog2

import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogViewModelImpl

/** Обеспечивает доступ к [CatalogViewModelImpl.ComponentFactory] */
interface CatalogProvider {

    fun getCatalogScreen(): CatalogViewModelImpl.ComponentFactory
}
