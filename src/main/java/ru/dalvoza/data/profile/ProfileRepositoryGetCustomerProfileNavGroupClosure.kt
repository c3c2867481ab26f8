/*
 * Maps the navigation groups reply to a single NavigationGroup taken from its first element.
 */
package ru.dalvoza.data.profile

import ru.dalvoza.data.profile.employee.NavigationGroupResponse
import ru.dalvoza.data.profile.employee.toNavigationGroup
import ru.dalvoza.domain.profile.employee.NavigationGroup

internal object ProfileRepositoryGetCustomerProfileNavGroupClosure : (List<NavigationGroupResponse>) -> NavigationGroup {
    override fun invoke(response: List<NavigationGroupResponse>): NavigationGroup {
        // first throws NoSuchElementException on an empty list.
        return response.first().toNavigationGroup()
    }
}
