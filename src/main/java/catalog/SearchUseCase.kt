/*
 * Runs a product search by wrapping the query text in a SearchQuery and passing it to the catalog
 * data source, which returns the matches.
 */
package catalog

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.Product

class SearchUseCase(val catalogDataSource: CatalogDataSource) : UseCase<SearchUseCase.Params, Single<List<Product>>>() {

	override fun execute(args: Params): Single<List<Product>> {
		return catalogDataSource.searchProducts(CatalogDataSource.ProductQuery.SearchQuery(args.query))
	}

	class Params(val query: String)
}
