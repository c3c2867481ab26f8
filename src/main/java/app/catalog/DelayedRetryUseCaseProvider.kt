/*
 * Dagger factory building a new DelayedRetryUseCase on each get call, with a CatalogDataSource
 * taken from the stored provider.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedRetryUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<DelayedRetryUseCase> {
    private val catalogDataSource: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedRetryUseCase {
        return DelayedRetryUseCase(catalogDataSource.get())
    }
}
