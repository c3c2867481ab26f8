package delivery2

import io.reactivex.internal.operators.single.SingleSubscribeOn
import ru.dalvoza.domain.UseCase

class DeliveryByIdUseCase(private val deliveryDataSource: DeliveryDataSource): UseCase<DeliveryByIdUseCase.DeliveryIdParams, SingleSubscribeOn<*>>() {

    /**
     * Passes the delivery id to fetchDeliveryTimes, which takes it as its date argument.
     */
    override fun execute(params: DeliveryIdParams): SingleSubscribeOn<*> {
        var deliveryId: String = params.deliveryId
        return deliveryDataSource.fetchDeliveryTimes(deliveryId)
    }

    class DeliveryIdParams(val deliveryId: String)
}
