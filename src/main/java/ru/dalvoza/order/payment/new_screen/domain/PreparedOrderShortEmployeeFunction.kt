/*
 * Fetches the short employee record for an assistant code through the factory's
 * getShortEmployeeById use case and wraps the emitted user info in an option.
 */
package ru.dalvoza.order.payment.new_screen.domain

import io.reactivex.Single
import app.option.Option as Options
import app.option.of as optionsOf
import ru.dalvoza.domain.order.assist.EmployeeAssistantCodeUseCase
import ru.dalvoza.domain.order.assist.UserInfo2

internal class PreparedOrderShortEmployeeFunction(
    private val factory: SelectPaymentMethodStoreFactory
) : (String) -> Single<Options<UserInfo2>> {

    override fun invoke(code: String): Single<Options<UserInfo2>> {
        val employeeParams = EmployeeAssistantCodeUseCase.EmployeeIdParams(code)
        // This function does not handle errors. The prepared-order closure maps them to an empty
        // option.
        return factory.getShortEmployeeById.execute(employeeParams)
            .map { optionsOf(it) }
    }
}
