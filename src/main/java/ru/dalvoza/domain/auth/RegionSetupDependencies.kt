/*
 * Bundles the employee auth source, the region setter, the auth data source and coroutine
 * dispatchers as read-only values passed together as one object.
 */
package ru.dalvoza.domain.auth

import app.auth.AuthSource
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.employee.seller.SetCustomerRegion

class RegionSetupDependencies(
    val employeeAuthDataSource: AuthSource,
    val setCustomerRegion: SetCustomerRegion,
    val authDataSource: AuthDataSource,
    val dispatchers: CoroutineDispatchers
)
