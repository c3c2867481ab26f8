/*
 * Only holds coroutine dispatchers and an employee shops data source; defines no methods.
 */
package ru.dalvoza.data.order

import ru.dalvoza.core.rx.CoroutineDispatchers
import shops.EmployeeShopsDataSource

class ShopsSourceUseCase(
    val dispatchers: CoroutineDispatchers,
    val shopsDataSource: EmployeeShopsDataSource,
)
