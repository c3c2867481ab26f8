package catalog

import app.catalog.di.CatalogComponent
import mi.a_2
import ru.dalvoza.domain.catalog.CatalogDataSource
import vh.c_2

class SearchUseCaseProvider(
	catalogDataSourceProvider: CatalogComponent.CatalogDataSourceProvider
) : c_2<SearchUseCase> {

	val catalogDataSourceProvider: a_2<CatalogDataSource> = catalogDataSourceProvider

	/**
	 * Creates a new SearchUseCase with a freshly provided data source each call.
	 */
	override fun get() = SearchUseCase(catalogDataSourceProvider.get())
}
