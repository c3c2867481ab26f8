package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh FetchRandomGroupUseCase from the catalog domain provider on each get.
 */
class FetchRandomGroupUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : vh.c_2<FetchRandomGroupUseCase> {
    private val catalogDataSource: mi.a_2<CatalogDataSource> = catalogDataSource

    override fun get(): FetchRandomGroupUseCase {
        return FetchRandomGroupUseCase(catalogDataSource.get())
    }
}
