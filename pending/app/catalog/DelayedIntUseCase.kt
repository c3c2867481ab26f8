package app.catalog

import android.support.v4.media.a_2
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Always emits two after one second; params and data source are unused.
 */
class DelayedIntUseCase(private val catalogDataSource: CatalogDataSource) : a_2() {
    fun executeWithDelay(params: EmptyIntParams): Single<Int> {
        return Single.fromCallable { 2 }
            .delay(1, TimeUnit.SECONDS)
    }

    class EmptyIntParams
}
