package app.catalog

import android.support.v4.media.a_2
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Ignores its data source and params; always emits zero after one second.
 */
class DelayedEmptyUseCase(private val catalogDataSource: CatalogDataSource) : a_2() {
    fun executeWithDelay(params: EmptyParams): Single<Int> {
        // The delay shifts the emission by one second on the default computation scheduler.
        return Single.fromCallable { 0 }
            .delay(1, TimeUnit.SECONDS)
    }

    class EmptyParams
}
