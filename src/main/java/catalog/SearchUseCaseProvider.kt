/*
 * Dagger factory that builds a new SearchUseCase on each get(), taking the data source from the
 * catalog provider.
 */
package catalog

import app.catalog.di.CatalogComponent
import javax.inject.Provider as a_2
import ru.dalvoza.domain.catalog.CatalogDataSource
import dagger.internal.Factory as c_2

class SearchUseCaseProvider(
	catalogDataSourceProvider: CatalogComponent.CatalogProvider
) : c_2<SearchUseCase> {

	val catalogDataSourceProvider: a_2<CatalogDataSource> = catalogDataSourceProvider

	override fun get() = SearchUseCase(catalogDataSourceProvider.get())
}
