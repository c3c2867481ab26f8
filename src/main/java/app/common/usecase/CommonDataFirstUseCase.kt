package app.common.usecase

import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.common.CommonDataSource

public class CommonDataFirstUseCase internal constructor(
    private val commonDataSource: CommonDataSource,
) : UseCase<SharedInstanceHolder, Any>() {

    /**
     * Ignores params and returns the items stream from the shared data source.
     */
    override fun execute(params: SharedInstanceHolder): Any = commonDataSource.itemsStream()
}
