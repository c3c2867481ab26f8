package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh DelayedRetryUseCase from the catalog domain provider on each get.
 */
class DelayedRetryUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : vh.c_2<DelayedRetryUseCase> {
    private val catalogDataSource: mi.a_2<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedRetryUseCase {
        return DelayedRetryUseCase(catalogDataSource.get())
    }
}
