/*
 * Dagger factory that builds a new DelayedCatalogUseCase on every get call, using the component's
 * catalog data source.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedCatalogProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<DelayedCatalogUseCase> {

    /**
     * This assignment compiles only because CatalogDomainProvider is a Provider of
     * CatalogDataSource.
     */
    private val catalogDataSourceProvider: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedCatalogUseCase {
        return DelayedCatalogUseCase(
            catalogDataSourceProvider.get()
        )
    }
}
