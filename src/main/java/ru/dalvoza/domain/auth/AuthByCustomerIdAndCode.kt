/*
 * Exposes authorization by customer id and code as an RxJava Single whose coroutine body runs on
 * the io dispatcher.
 */
package ru.dalvoza.domain.auth

import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers

/**
 * Авторизация по идентификатору покупателя и коду.
 */
class AuthByCustomerIdAndCode(
        val dispatchers: CoroutineDispatchers,

        val authDataSource: AuthDataSource,

        val authCustomerWithToken: AuthCustomerWithToken

) {

    /**
     * The work is done by AuthByCustomerIdAndCodeInvokeClosure, which gets this instance to reach
     * its dependencies; rxSingle starts it only on subscription.
     */
    operator fun invoke(
            customerId: String,

            code: String,
    ) = rxSingle(dispatchers.io, AuthByCustomerIdAndCodeInvokeClosure(this, customerId, code))
}
