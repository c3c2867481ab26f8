/*
 * Dagger factory creating a fresh EmptyCatalogUseCase on every get call from the component's
 * catalog data source provider.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class EmptyCatalogProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<EmptyCatalogUseCase> {

    private val catalogDataSourceProvider: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): EmptyCatalogUseCase {
        return EmptyCatalogUseCase(
            catalogDataSourceProvider.get()
        )
    }
}
