/*
 * Translates an order-creation failure into a domain exception and always returns it as a failed
 * Single. Only a ServerException is translated, by the field it names; any other Throwable passes
 * through unchanged.
 */
package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.data.cart.fromMessage
import ru.dalvoza.domain.ServerException
import ru.dalvoza.domain.cart.NotEnoughItemForCartException
import ru.dalvoza.domain.order.IncorrectAssistantCodeException
import ru.dalvoza.domain.order.IncorrectEmailException
import ru.dalvoza.domain.order.IncorrectPromoCodeException
import ru.dalvoza.domain.order.Order

internal object OrderRepositoryCreateOrderClosure3 : (Throwable) -> Single<Order> {

    override fun invoke(error: Throwable): Single<Order> {
        var result = error
        // Checked in order: recipient_email gives IncorrectEmailException, and promo_codes or
        // employee with a non-null code give the promo or assistant exception. Anything else,
        // including promo_codes with a null code, is parsed as a not-enough-items message, and the
        // original error is kept if fromMessage returns null.
        if (error is ServerException) {
            if (error.field == "recipient_email") result = IncorrectEmailException()
            else if (error.field == "promo_codes" && error.code != null) result =
                IncorrectPromoCodeException(requireNotNull(error.code), error.message ?: "")
            else if (error.field == "employee" && error.code != null) result =
                IncorrectAssistantCodeException(error.message ?: "")
            else result = NotEnoughItemForCartException.fromMessage(error.message) ?: error
        }
        return Single.error(result)
    }
}
