/*
 * Declares one callback that receives an Android context, a router, a navigation entry, an
 * employee id and a delivery option.
 */
package ru.dalvoza.navgroup

import android.content.Context
import app.delivery.options.DeliveryOption
import app.navigation.DefaultRouter
import ru.dalvoza.domain.profile.employee.NavigationEntry

internal interface EmployeeActionHandler {

    fun handle(
        context: Context,
        navigator: DefaultRouter,
        entry: NavigationEntry,
        employeeId: String,
        deliveryOption: DeliveryOption
    )

}
