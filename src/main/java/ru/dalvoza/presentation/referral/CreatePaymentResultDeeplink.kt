package ru.dalvoza.presentation.referral

import ru.dalvoza.domain.UseCase as a_2
import io.reactivex.Single
import ru.dalvoza.domain.order.OrderId

class CreatePaymentResultDeeplink(
        private val getWebHost: GetWebHost
   ) : a_2<OrderId, Single<String>>() {

    override fun execute(params: OrderId): Single<String> {
        return getWebHost.invoke().map {"https://$it/my/orders/" + "${params.value}/" }
    }
}
