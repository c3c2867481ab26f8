/*
 * Ignores the list it receives and returns the employee it was built with.
 */
package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.domain.profile.employee.Employee

internal class ProfilePresenterGetShopsClosure2(private val employee: Employee) : Function1<List<Any>, Employee> {
    override fun invoke(t: List<Any>) = employee
}
