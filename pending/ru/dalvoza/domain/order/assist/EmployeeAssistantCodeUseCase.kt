package ru.dalvoza.domain.order.assist

import io.reactivex.Observable
import ru.dalvoza.domain.order.EmployeeChangeRecord
import ru.dalvoza.domain.order.OrderDataSource

/**
 * Loads the change history for one employee id; records may be null.
 */
class EmployeeAssistantCodeUseCase(
        private val orderDataSource: OrderDataSource
) : android.support.v4.media.a_2<EmployeeAssistantCodeUseCase.EmployeeIdParams, Observable<EmployeeChangeRecord?>>() {
    override fun e(params: EmployeeIdParams): Observable<EmployeeChangeRecord?> {
        return orderDataSource.getOrderHistory(params.employeeId)
    }

    /**
     * The id is passed as is to getOrderHistory.
     */
    class EmployeeIdParams(
            val employeeId: String
    )
}
