package ru.dalvoza.domain.order.assist

import io.reactivex.Maybe
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.order.OrderDataSource

/**
 * Returns the stored assistant code while it is still valid, and erases it once the validity
 * period has run out.
 */
class GetOrEraseAssistantCode(
        private val orderDataSource: OrderDataSource,
        private val authDataSource: AuthDataSource
) : UseCase<SharedInstanceHolder, Maybe<String>>() {

    override fun execute(params: SharedInstanceHolder): Maybe<String> {
        // Emits nothing if no code is stored; otherwise the expiry is the record's date
        // plus company.timestamp seconds.
        return orderDataSource.observeOrderMaybe()
                .flatMap { assistantCode ->
                    authDataSource.getCache().flatMapMaybe { company ->
                        val authenticationEndDateTime = Duration.ofSeconds(company.timestamp)
                                .addTo(assistantCode.date) as OffsetDateTime
                        // Once the period has passed, the stored code is cleared instead of returned
                        if (OffsetDateTime.now() >= authenticationEndDateTime) {
                            // After cancelPayment(null) completes, this emits no value, so callers
                            // see an empty result rather than the stale code.
                            orderDataSource.cancelPayment(null).andThen(Maybe.empty<String>())
                        } else Maybe.just(assistantCode.id)
                    }
                }
    }
}
