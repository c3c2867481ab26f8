/*
 * Dagger factory. Each get call resolves a CatalogDataSource from the stored provider and
 * constructs a new DelayedCompletableUseCaseB, with no caching.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedCompletableUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<DelayedCompletableUseCaseB> {
    private val catalogDataSource: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedCompletableUseCaseB {
        return DelayedCompletableUseCaseB(catalogDataSource.get())
    }
}
