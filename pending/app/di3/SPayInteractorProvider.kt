/*
 * Builds a new SPayInteractor on every get() call, taking its payment API and reducer from the two
 * stored providers at that moment.
 */
package app.di3

import ru.dalvoza.data.common.SPayModule
import service.SPayInteractor

class SPayInteractorProvider(
    module: SPayModule,
    repositoryProvider: PaymentApiProvider,
    reducerProvider: mi.a_2<DeliveryAddressResult>
) : vh.c_2<Any> {
    val module: SPayModule = module
    val repositoryProvider: mi.a_2<PaymentApi> = repositoryProvider
    val reducerProvider: mi.a_2<DeliveryAddressResult> = reducerProvider

    override fun get(): Any {
        return SPayInteractor(
            repositoryProvider.get(),
            reducerProvider.get()
        )
    }


}
