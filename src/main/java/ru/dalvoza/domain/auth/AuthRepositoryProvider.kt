/*
 * On each get(), this factory resolves the two auth sources and wraps them in an AuthSources,
 * passing authDataSource first and the employee source second.
 */
package ru.dalvoza.domain.auth

import app.auth.AuthSource
import dagger.internal.Factory
import javax.inject.Provider

class AuthRepositoryProvider(
    private val authDataSource: Provider<AuthDataSource>,
    private val employeeAuthDataSource: Provider<AuthSource>
) : Factory<AuthSources> {
    override fun get(): AuthSources {
        return AuthSources(
            authDataSource.get(),
            employeeAuthDataSource.get()
        )
    }
}
