package catalog

import android.support.v4.media.a_2
import ru.dalvoza.domain.catalog.CatalogDataSource

class CatalogSourceUseCase(
	val catalogDataSource: CatalogDataSource
) : a_2() {

	/**
	 * Wraps the product query passed to this use case.
	 */
	class SourceArgs(
		val source: CatalogDataSource.ProductQuery
	)
}
