/*
 * A Dagger factory that builds a new DeliveryByIdUseCase on each get call. It takes the data
 * source from the injected provider at that moment.
 */
package delivery2

import javax.inject.Provider
import dagger.internal.Factory


class DeliveryUseCaseProvider(
        private val deliveryDataSource: Provider<DeliveryDataSource>) : Factory<DeliveryByIdUseCase> {

    override fun get(): DeliveryByIdUseCase {
        val deliveryDataSource = this.deliveryDataSource.get()
        return DeliveryByIdUseCase(deliveryDataSource)
    }
}
