package app.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Despite its name this provider yields DelayedCompletableParamsUseCase, built anew on each get.
 */
class DelayedCompletableUseCaseBProvider(
    catalogDataSource: AppComponent.CatalogDomainProvider
) : Factory<DelayedCompletableParamsUseCase> {
    private val catalogDataSource: Provider<CatalogDataSource> = catalogDataSource

    override fun get(): DelayedCompletableParamsUseCase {
        return DelayedCompletableParamsUseCase(catalogDataSource.get())
    }
}
