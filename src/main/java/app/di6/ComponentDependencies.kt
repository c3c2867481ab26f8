/*
 * Lists what AppComponent2 needs from outside: the API objects declared here plus whatever
 * CommonComponent and AppComponent supply. Members AppComponent2 reads that are not declared here,
 * such as networkService or database(), must come from one of those two parents. AppComponent2's
 * providers call these members again on every get() and never cache them.
 */
package app.di6

import app.check.CheckApi
import app.delivery.DeliveryIssuingApi
import app.di2.AppComponent
import app.injection.MotivationApi
import app.order.DeliveryApi
import app.shipment.di.ShipmentApi
import delivery.DeliveryPackagingApi
import referral.ReferralApi
import registries.ShippingRegistriesApi
import returns.ReturnsApi
import ru.dalvoza.data.auth.employee.EmployeeAuthApi
import ru.dalvoza.data.di.common.CommonComponent
import ru.dalvoza.data.order.OrderDeliveryApi
import ru.dalvoza.data.profile.employee.EmployeeProfileApi
import shops.api.OutletApi
import task.data.ActionReasonApi

interface ComponentDependencies:
    CommonComponent,
    AppComponent {
    /**
     * The property names do not always follow their types: deliveryRequestApi carries a
     * DeliveryApi and taskApi an ActionReasonApi.
     */
    val deliveryRequestApi: DeliveryApi
    val taskApi: ActionReasonApi
    val checkApi: CheckApi
    val shopsApi: OutletApi
    val returnsApi: ReturnsApi
    val employeeProfileApi: EmployeeProfileApi
    val motivationApi: MotivationApi
    val deliveryIssuingApi: DeliveryIssuingApi
    val deliveryPackagingApi: DeliveryPackagingApi
    val shippingRegistriesApi: ShippingRegistriesApi
    val shipmentApi: ShipmentApi
    val orderApi: OrderDeliveryApi
    val referralApi: ReferralApi
    val employeeAuthApi: EmployeeAuthApi
}
