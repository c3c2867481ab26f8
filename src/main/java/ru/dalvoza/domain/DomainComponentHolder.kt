/*
 * Builds the logout component once, when the holder is created. It throws RuntimeException unless
 * ComponentHolder is initialized and requires the AuthComponent instance. From that component's
 * auth, delivery and registration parts it wires a LogoutEmployee into a LogoutHolder.
 */
package ru.dalvoza.domain

import app.di7.ComponentHolder
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.di.DataHolder
import ru.dalvoza.di.LogoutHolder
import ru.dalvoza.domain.auth.employee.seller.LogoutEmployee
import ru.dalvoza.domain.order.employee.DeliveryDataSourceHolder

class DomainComponentHolder {

    val component: LogoutHolder = run {
        if (!ComponentHolder.isInitialized()) throw RuntimeException("AppComponent must be initialized before get")
        val dataComponent = requireNotNull(AuthComponent.Holder.instance)
        DataHolder(dataComponent)
        val logoutEmployee = LogoutEmployee(
            dataComponent.authRepository,
            dataComponent.deliveryRepository, dataComponent.registration,
            DeliveryDataSourceHolder(dataComponent.deliveryRepository)
        )
        LogoutHolder(
            logoutEmployee
        )
    }
}
