/*
 * Dagger factory creating a new DelayedEmptyUseCase on each get call, from a CatalogDataSource
 * fetched through the stored provider.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedEmptyUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<DelayedEmptyUseCase> {
    private val catalogDataSource: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedEmptyUseCase {
        return DelayedEmptyUseCase(catalogDataSource.get())
    }
}
