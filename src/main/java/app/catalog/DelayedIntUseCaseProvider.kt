/*
 * Dagger factory returning a fresh DelayedIntUseCase on every get, built with a CatalogDataSource
 * from the held provider.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedIntUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<DelayedIntUseCase> {
    private val catalogDataSource: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedIntUseCase {
        return DelayedIntUseCase(catalogDataSource.get())
    }
}
