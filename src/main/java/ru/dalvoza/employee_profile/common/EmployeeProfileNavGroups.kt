/*
 * Turns the profile navigation group from the holder's data source into list items for the
 * employee profile screen. Entries wrapping the SoftPOS registration screen are dropped unless the
 * device flag is set and the employee is a seller or courier. Each remaining entry becomes a
 * separator for the Blank route, or else a clickable item that passes the entry and a
 * DeliveryOption to the callback. All work runs inside the Single's map, so nothing happens until
 * it is subscribed.
 */
package ru.dalvoza.employee_profile.common

import app.delivery.options.DeliveryOption
import io.reactivex.Single
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.domain.profile.employee.NavigationEntry.Destination
import ru.dalvoza.domain.profile.employee.NavigationEntry.Screen
import ru.dalvoza.domain.profile.employee.NavigationGroup
import ru.dalvoza.domain.profile.employee.ProfileDataSourceHolder
import ru.dalvoza.navgroup.NavGroup as NavGroupItem

object EmployeeProfileNavGroups {
    @JvmStatic
    fun getNavGroupViewModels(
        employee: Employee,
        getEmployeeProfileNavigationGroup: ProfileDataSourceHolder,
        deviceSupport2CanSoftPos: Boolean,
        onNavGroupViewModelClick: (NavigationEntry, DeliveryOption) -> Unit,
    ): Single<List<NavGroupItem>> = getEmployeeProfileNavigationGroup.dataSource.getProfile()
        .map { profileGroup: NavigationGroup ->
            val filteredGroups = profileGroup.groupItems.filter { navigationEntry ->
                val destination = navigationEntry.type
                // Only Wrapped destinations are checked; every other destination type is kept.
                if (destination is Destination.Wrapped) {
                    when (destination.route) {
                        // SoftPOS registration is kept only for sellers or couriers on supporting devices
                        Screen.RegisterSoftpos -> {
                            // Either role is enough: a COURIER-only employee on a supporting
                            // device keeps the entry, while a SELLER on an unsupported device
                            // loses it.
                            val isSeller = employee.roles.contains(Employee.Role.SELLER)
                                || employee.roles.contains(Employee.Role.COURIER)
                            deviceSupport2CanSoftPos && isSeller
                        }
                        else -> true
                    }
                } else {
                    true
                }
            }
            // Mapping keeps the filtered order, so separators stay where the Blank entries were.
            with(filteredGroups) {
                map { item ->
                    if ((item.type as? Destination.Wrapped)?.route == Screen.Blank) {
                        NavGroupItem.SeparatorItem
                    } else {
                        val webViewAuthType =
                            if (item.authenticationRequired) DeliveryOption.ExpressOption else DeliveryOption.PickupOption
                        // With no image, the item gets a null image.
                        val photoSource = item.image?.let { PhotoUrlSource(it) }
                        NavGroupItem.Present(
                            title = item.label,
                            isTitleUnderlined = false,
                            image = photoSource,
                        ) {
                            // The lambda captures this entry and its option, so a click reports
                            // the values chosen here.
                            onNavGroupViewModelClick(item, webViewAuthType)
                        }
                    }
                }
            }
        }
}
