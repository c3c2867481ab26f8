package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh use case on every get() call, pulling the data source from the provider each
 * time.
 */
class DelayedCatalogProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<DelayedCatalogUseCase> {

    private val catalogDataSourceProvider: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedCatalogUseCase {
        return DelayedCatalogUseCase(
            catalogDataSourceProvider.get()
        )
    }
}
