package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Each get() call returns a new use case over whatever data source the provider supplies.
 */
class EmptyCatalogProvider(
    catalogDataSource: AppComponent.CatalogDataSourceProvider
) : vh.c_2<EmptyCatalogUseCase> {

    private val catalogDataSourceProvider: mi.a_2<CatalogDataSource> = catalogDataSource

    override fun get(): EmptyCatalogUseCase {
        return EmptyCatalogUseCase(
            catalogDataSourceProvider.get()
        )
    }
}
