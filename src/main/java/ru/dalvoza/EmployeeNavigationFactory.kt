/*
 * Contract for the employee navigation coordinator and for screens that list a given navigation
 * group.
 */
package ru.dalvoza

import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.ui.NavigationGroupFragment

interface EmployeeNavigationFactory {

    fun getEmployeeCoordinator(): NavigationCoordinator

    fun createEmployeeGroupsFragment(navGroup: NavGroupItemList): NavigationGroupFragment
}
