package delivery2

import mi.a_2
import vh.c_2

class DeliveryUseCaseProvider(
        private val deliveryDataSource: a_2<DeliveryDataSource>) : c_2<DeliveryByIdUseCase> {

    /**
     * Returns a new use case on each call; nothing is cached.
     */
    override fun get(): DeliveryByIdUseCase {
        val deliveryDataSource = this.deliveryDataSource.get()
        return DeliveryByIdUseCase(deliveryDataSource)
    }
}
