package ru.dalvoza.domain.order.assist

import io.reactivex.Observable
import ru.dalvoza.domain.order.OrderDataSource

/**
 * Loads preview user info for the given username; emitted items may be null.
 */
class UsernameUseCase(
        private val orderDataSource: OrderDataSource
) : android.support.v4.media.a_2<UsernameUseCase.UsernameParams, Observable<UserInfo?>>() {
    override fun e(params: UsernameParams): Observable<UserInfo?> {
        return orderDataSource.getOrderPreview(params.username)
    }

    class UsernameParams(
            val username: String
    )
}
