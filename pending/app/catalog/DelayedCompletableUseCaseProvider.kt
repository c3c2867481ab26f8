package app.catalog

import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Despite its name this provider yields DelayedCompletableUseCaseB, built anew on each get.
 */
class DelayedCompletableUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : vh.c_2<DelayedCompletableUseCaseB> {
    private val catalogDataSource: mi.a_2<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedCompletableUseCaseB {
        return DelayedCompletableUseCaseB(catalogDataSource.get())
    }
}
