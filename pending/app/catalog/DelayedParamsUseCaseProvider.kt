package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Builds a fresh DelayedParamsUseCase from the catalog domain provider on each get.
 */
class DelayedParamsUseCaseProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<DelayedParamsUseCase> {
    private val catalogDataSource: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedParamsUseCase {
        return DelayedParamsUseCase(catalogDataSource.get())
    }
}
