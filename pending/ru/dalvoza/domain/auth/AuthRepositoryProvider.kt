package ru.dalvoza.domain.auth

import component.AuthProviders.AuthDataSourceProvider
import component.AuthProviders.EmployeeAuthDataSourceProvider
import inject.Factory

/**
 * Combines the customer and employee auth sources into one AuthSources value.
 */
class AuthRepositoryProvider(
    private val authDataSource: AuthDataSourceProvider,
    private val employeeAuthDataSource: EmployeeAuthDataSourceProvider
) : Factory<AuthSources> {
    override fun get(): AuthSources {
        // Each call asks both providers afresh, so instance sharing depends on what those
        // providers return.
        return AuthSources(
            authDataSource.get(),
            employeeAuthDataSource.get()
        )
    }
}
