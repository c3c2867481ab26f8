package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Despite its name this provider yields DelayedCompletableUseCaseB, built anew on each get.
 */
class DelayedCompletableUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<DelayedCompletableUseCaseB> {
    private val catalogDataSource: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedCompletableUseCaseB {
        return DelayedCompletableUseCaseB(catalogDataSource.get())
    }
}
