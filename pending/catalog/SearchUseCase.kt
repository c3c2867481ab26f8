package catalog

import android.support.v4.media.a_2
import ru.dalvoza.domain.catalog.CatalogDataSource

class SearchUseCase(val catalogDataSource: CatalogDataSource) : a_2() {

	override fun e(args: Any): Any {
		// Throws ClassCastException if args is not Params.
		args as Params
		return catalogDataSource.getCategory(args.query)
	}

	class Params(val query: String)
}
