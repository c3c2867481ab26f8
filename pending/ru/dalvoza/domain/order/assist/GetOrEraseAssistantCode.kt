package ru.dalvoza.domain.order.assist

import io.reactivex.internal.operators.maybe.MaybeDelayWithCompletable
import io.reactivex.internal.operators.maybe.MaybeJust
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import reactive.ReactiveValue
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.order.OrderDataSource

/**
 * Returns the stored assistant code while it is still valid, and erases it once the validity
 * period has run out.
 */
class GetOrEraseAssistantCode(
        private val orderDataSource: OrderDataSource,
        private val authDataSource: AuthDataSource
) : android.support.v4.media.a_2() {

    override fun e(): ReactiveValue<String> {
        // Emits nothing if no order is stored; otherwise the expiry is the record's changeData
        // plus company.timestamp seconds.
        return orderDataSource.getOrderMaybe()
                .flatMap { assistantCode ->
                    authDataSource.cache.flatMapMaybe { company ->
                        val authenticationEndDateTime = Duration.b(0, company.timestamp)
                                .a(assistantCode.changeData) as OffsetDateTime
                        // Once the period has passed, the stored code is cleared instead of returned
                        if (OffsetDateTime.now() >= authenticationEndDateTime) {
                            // After cancelPayment(null) completes, this emits no value, so callers
                            // see an empty result rather than the stale code.
                            MaybeDelayWithCompletable<String>(
                                    io.reactivex.internal.operators.maybe.c_2.a,
                                    orderDataSource.cancelPayment(null)
                            )
                        } else MaybeJust(assistantCode.employeeId ?: throw NullPointerException("item is null"))
                    }
                }
    }
}
