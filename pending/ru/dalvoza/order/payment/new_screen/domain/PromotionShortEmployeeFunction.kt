/*
 * Looks up an employee by an assistant code through the factory's getShortEmployeeById use case
 * and wraps the loaded user info in an option.
 */
package ru.dalvoza.order.payment.new_screen.domain

import io.reactivex.Single
import app.option.Options
import ru.dalvoza.domain.order.assist.EmployeeAssistantCodeUseCase
import ru.dalvoza.domain.order.assist.UserInfo2

class PromotionShortEmployeeFunction(
    private val factory: SelectPaymentMethodStoreFactory
): (String) -> Single<Options<UserInfo2>> {

    override fun invoke(code: String): Single<Options<UserInfo2>> {
        val employeeParams = EmployeeAssistantCodeUseCase.EmployeeIdParams(code)
        // Errors from the lookup pass through unchanged. The promotion closure turns them into an
        // empty option.
        return factory.getShortEmployeeById.execute(employeeParams)
            .map(PromotionOptionsOfFunction)
    }
}
