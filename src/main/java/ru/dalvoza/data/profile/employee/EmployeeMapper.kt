/*
 * Turns a deserialized EmployeeResponse into the domain Employee, replacing absent text fields
 * with empty strings, keeping currentShopId and avatar nullable, and reducing role names to known
 * Employee.Role values.
 */
package ru.dalvoza.data.profile.employee

import app.config.remote.toAuthConfig
import ru.dalvoza.domain.profile.employee.Employee

internal fun EmployeeResponse.toEmployee() = Employee(
    id = id,
    firstName = firstName.orEmpty(),
    middleName = middleName.orEmpty(),
    lastName = lastName.orEmpty(),
    username = username.orEmpty(),
    currentShopId = currentShopId,
    additionalOutlets = additionalOutlets.orEmpty(),
    email = email.orEmpty(),
    phone = phone.orEmpty(),
    avatar = avatar,
    position = position.orEmpty(),
    roles = roles?.mapNotNull {
        // Role names match case-insensitively, so "Seller" and "SELLER" both give SELLER; any
        // other name yields null and mapNotNull drops it.
        when {
            it.equals("seller", true) -> Employee.Role.SELLER
            it.equals("merchandiser", true) -> Employee.Role.MERCHANDISER
            it.equals("courier", true) -> Employee.Role.COURIER
            it.equals("shipper", true) -> Employee.Role.SHIPPER
            else -> null
        }
    }.orEmpty(),
    authConfig = company.toAuthConfig(),
    iboxCredentials = iboxData?.toCredentials()
)
