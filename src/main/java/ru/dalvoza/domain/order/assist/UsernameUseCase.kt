package ru.dalvoza.domain.order.assist

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

/**
 * Loads preview user info for the given username; one short employee record.
 */
class UsernameUseCase(
        private val orderDataSource: OrderDataSource
) : UseCase<UsernameUseCase.UsernameParams, Single<UserInfo2>>() {
    override fun execute(params: UsernameParams): Single<UserInfo2> {
        return orderDataSource.getOrderPreview(params.username)
    }

    class UsernameParams(
            val username: String
    )
}
