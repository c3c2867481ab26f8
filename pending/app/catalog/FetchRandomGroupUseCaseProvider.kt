package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh FetchRandomGroupUseCase from the catalog domain provider on each get.
 */
class FetchRandomGroupUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<FetchRandomGroupUseCase> {
    private val catalogDataSource: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): FetchRandomGroupUseCase {
        return FetchRandomGroupUseCase(catalogDataSource.get())
    }
}
