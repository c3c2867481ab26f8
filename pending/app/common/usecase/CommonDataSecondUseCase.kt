package app.common.usecase

import android.support.v4.media.a_2
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.common.CommonDataSource

public class CommonDataSecondUseCase internal constructor(
    private val commonDataSource: CommonDataSource,
) : a_2<SharedInstanceHolder, Any>() {

    /**
     * Ignores params and returns the observed state from the shared data source.
     */
    override fun e(params: SharedInstanceHolder): Any = commonDataSource.observeState()
}
