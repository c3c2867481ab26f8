/*
 * Adapts the data component to ApiServiceSource by forwarding every getApiService call to its
 * registrationDomain.
 */
package ru.dalvoza.customer.presentation.di

import ru.dalvoza.data.di.DataComponent
import tracking.ApiServiceSource

class ApiServiceProvider(private val domainComponent: DataComponent) : ApiServiceSource {
    override fun getApiService() =
        domainComponent.registrationDomain()
}
