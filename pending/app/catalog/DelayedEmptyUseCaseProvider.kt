package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh DelayedEmptyUseCase from the catalog domain provider on each get.
 */
class DelayedEmptyUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<DelayedEmptyUseCase> {
    private val catalogDataSource: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedEmptyUseCase {
        return DelayedEmptyUseCase(catalogDataSource.get())
    }
}
