/*
 * Wraps params.count in a Single with no delay. fromCallable reads the field when subscribed, and
 * execute simply forwards to fetchWithParams.
 */
package app.catalog

import ru.dalvoza.domain.UseCase
import io.reactivex.Single
import ru.dalvoza.domain.catalog.CatalogDataSource

class FetchParamsUseCase(
    private val catalogDataSource: CatalogDataSource
) : UseCase<FetchParamsUseCase.FetchParams, Single<Int>>() {
    override fun execute(params: FetchParams): Single<Int> = fetchWithParams(params)

    fun fetchWithParams(params: FetchParams): Single<Int> {
        return Single.fromCallable { params.count }
    }

    /**
     * count defaults to 1.
     */
    class FetchParams(val count: Int = 1)
}
