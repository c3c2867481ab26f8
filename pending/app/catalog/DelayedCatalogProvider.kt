package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh use case on every get() call, pulling the data source from the provider each
 * time.
 */
class DelayedCatalogProvider(
    catalogDataSource: AppComponent.CatalogDataSourceProvider
) : vh.c_2<DelayedCatalogUseCase> {

    private val catalogDataSourceProvider: mi.a_2<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedCatalogUseCase {
        return DelayedCatalogUseCase(
            catalogDataSourceProvider.get()
        )
    }
}
