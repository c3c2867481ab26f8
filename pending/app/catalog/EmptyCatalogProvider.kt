package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Each get() call returns a new use case over whatever data source the provider supplies.
 */
class EmptyCatalogProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<EmptyCatalogUseCase> {

    private val catalogDataSourceProvider: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): EmptyCatalogUseCase {
        return EmptyCatalogUseCase(
            catalogDataSourceProvider.get()
        )
    }
}
