/*
 * Dagger factory that constructs a new DelayedParamsUseCase for each get, resolving its
 * CatalogDataSource through the stored provider.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedParamsUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<DelayedParamsUseCase> {
    private val catalogDataSource: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedParamsUseCase {
        return DelayedParamsUseCase(catalogDataSource.get())
    }
}
