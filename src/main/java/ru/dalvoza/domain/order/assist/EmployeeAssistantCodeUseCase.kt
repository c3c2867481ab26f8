package ru.dalvoza.domain.order.assist

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

/**
 * Loads the short record of one employee by id (the assistant code).
 */
class EmployeeAssistantCodeUseCase(
        private val orderDataSource: OrderDataSource
) : UseCase<EmployeeAssistantCodeUseCase.EmployeeIdParams, Single<UserInfo2>>() {
    override fun execute(params: EmployeeIdParams): Single<UserInfo2> {
        return orderDataSource.getOrderHistory(params.employeeId)
    }

    /**
     * The id is passed as is to getOrderHistory.
     */
    class EmployeeIdParams(
            val employeeId: String
    )
}
