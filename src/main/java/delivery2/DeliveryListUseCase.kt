package delivery2

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase

/**
 * Takes no parameters; gives the reasons a courier can cancel a delivery's product with.
 */
class DeliveryListUseCase(private val deliveryDataSource: DeliveryDataSource) : UseCase<SharedInstanceHolder, Single<List<*>>>() {

    override fun execute(params: SharedInstanceHolder): Single<List<*>> =
        deliveryDataSource.fetchDeliveryDates.map { it }
}
