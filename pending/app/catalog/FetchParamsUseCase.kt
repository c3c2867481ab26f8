package app.catalog

import android.support.v4.media.a_2
import io.reactivex.Single
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Emits the given count immediately, without delay or data source access.
 */
class FetchParamsUseCase(
    private val catalogDataSource: CatalogDataSource
) : a_2() {
    fun fetchWithParams(params: FetchParams): Single<Int> {
        return Single.fromCallable { params.count }
    }

    class FetchParams(val count: Int = 1)
}
