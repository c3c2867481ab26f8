/*
 * Ignores the navigation groups and returns the employee given at construction, so a chain can go
 * on with it.
 */
package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.navgroup.NavGroup as NavGroupItem

internal class ProfilePresenterGetNavigationGroupsClosure1x4(private val employee: Employee) : Function1<List<NavGroupItem>, Employee> {
    override fun invoke(items: List<NavGroupItem>): Employee = employee
}
