package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh DelayedIntUseCase from the catalog domain provider on each get.
 */
class DelayedIntUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<DelayedIntUseCase> {
    private val catalogDataSource: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedIntUseCase {
        return DelayedIntUseCase(catalogDataSource.get())
    }
}
