/*
 * Unwraps the id from DeliveryIdParams and returns the Single of Delivery that the data source's
 * fetchDeliveryTimes gives for it, with no extra mapping.
 */
package delivery2

import io.reactivex.Single
import ru.dalvoza.domain.delivery.Delivery
import ru.dalvoza.domain.UseCase

class DeliveryByIdUseCase(private val deliveryDataSource: DeliveryDataSource): UseCase<DeliveryByIdUseCase.DeliveryIdParams, Single<Delivery>>() {

    override fun execute(params: DeliveryIdParams): Single<Delivery> {
        var deliveryId: String = params.deliveryId
        return deliveryDataSource.fetchDeliveryTimes(deliveryId)
    }

    class DeliveryIdParams(val deliveryId: String)
}
