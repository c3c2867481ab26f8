/*
 * Dagger factory that, on every get call, asks the held provider for a CatalogDataSource and wraps
 * it in a new DelayedCompletableParamsUseCase. No instance is cached here.
 */
package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedCompletableUseCaseBProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : dagger.internal.Factory<DelayedCompletableParamsUseCase> {
    private val catalogDataSource: javax.inject.Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedCompletableParamsUseCase {
        return DelayedCompletableParamsUseCase(catalogDataSource.get())
    }
}
