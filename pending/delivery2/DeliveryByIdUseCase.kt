package delivery2

import io.reactivex.internal.operators.single.SingleSubscribeOn

class DeliveryByIdUseCase(private val deliveryDataSource: DeliveryDataSource): android.support.v4.media.a_2<DeliveryByIdUseCase.DeliveryIdParams>() {

    /**
     * Passes the delivery id to fetchDeliveryTimes, which takes it as its date argument.
     */
    override fun e(params: DeliveryIdParams): SingleSubscribeOn<*> {
        var deliveryId: String = params.deliveryId
        return deliveryDataSource.fetchDeliveryTimes(deliveryId)
    }

    class DeliveryIdParams(val deliveryId: String)
}
