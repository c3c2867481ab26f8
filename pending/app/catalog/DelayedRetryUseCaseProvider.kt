package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh DelayedRetryUseCase from the catalog domain provider on each get.
 */
class DelayedRetryUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<DelayedRetryUseCase> {
    private val catalogDataSource: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedRetryUseCase {
        return DelayedRetryUseCase(catalogDataSource.get())
    }
}
