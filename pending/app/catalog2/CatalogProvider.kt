package app.catalog2

import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponentImpl

/** Обеспечивает доступ к [CatalogComponentImpl.ComponentFactory] */
interface CatalogProvider {

    /**
     * Returns the factory used to build the catalog screen's component.
     */
    fun getCatalogScreen(): CatalogComponentImpl.ComponentFactory
}
