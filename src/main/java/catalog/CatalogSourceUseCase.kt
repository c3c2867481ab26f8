/*
 * Use case that asks the catalog data source for the filter attributes that fit a product query,
 * and returns them as an Rx Single.
 */
package catalog

import io.reactivex.Single
import ru.dalvoza.domain.UseCase as a_2
import ru.dalvoza.domain.catalog.CatalogDataSource

class CatalogSourceUseCase(
	val catalogDataSource: CatalogDataSource
) : a_2<CatalogSourceUseCase.SourceArgs, Single<List<FilterAttribute>>>() {

	/** The filters of the products that the query selects. */
	override fun execute(params: SourceArgs): Single<List<FilterAttribute>> =
		catalogDataSource.getProductFilters(params.source)

	class SourceArgs(
		val source: CatalogDataSource.ProductQuery
	)
}
