package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh DelayedEmptyUseCase from the catalog domain provider on each get.
 */
class DelayedEmptyUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : vh.c_2<DelayedEmptyUseCase> {
    private val catalogDataSource: mi.a_2<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedEmptyUseCase {
        return DelayedEmptyUseCase(catalogDataSource.get())
    }
}
