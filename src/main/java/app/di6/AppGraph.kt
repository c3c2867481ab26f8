/*
 * Declares the data sources AppComponent2 exposes, each as a read-only property typed by an
 * interface. AppComponent2 backs every one with a memoized provider, so repeated reads return the
 * same instance.
 */
package app.di6

import app.auth.AuthSource
import app.checkout.CheckDataSource
import delivery2.DeliveryDataSource
import employee.EmployeeDeviceRegistrationDataSource
import shops.EmployeeShopsDataSource
import referral2.ReferralLinkApi
import ru.dalvoza.domain.order.SuggestionSource
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.domain.task.TaskDataSource

interface AppGraph {
    val employeeProfile: ProfileDataSource
    val authRepository: AuthSource
    val deliveryRepository: DeliveryDataSource
    val taskDataSource: TaskDataSource
    val registration: EmployeeDeviceRegistrationDataSource
    val order: SuggestionSource
    val referral: ReferralLinkApi
    val catalog: CheckDataSource
    val shops: EmployeeShopsDataSource
}
