/*
 * Dagger factory that makes a new FetchRandomGroupUseCase on each get call, passing a
 * CatalogDataSource resolved from the held provider.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class FetchRandomGroupUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<FetchRandomGroupUseCase> {
    private val catalogDataSource: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): FetchRandomGroupUseCase {
        return FetchRandomGroupUseCase(catalogDataSource.get())
    }
}
