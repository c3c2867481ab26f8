/*
 * Builds an AuthObservableUseCase. The AuthDataSource provider is stored at construction, and each
 * get call resolves it and creates a fresh use case around the result.
 */
package ru.dalvoza.domain.auth

import javax.inject.Provider
import dagger.internal.Factory

class AuthFlowFactory(authDataSource:Provider<AuthDataSource>):Factory<AuthObservableUseCase> {

    val authDataSourceProvider:Provider<AuthDataSource>

    init {

        this.authDataSourceProvider = authDataSource
    }

    override fun get():AuthObservableUseCase = AuthObservableUseCase(authDataSourceProvider.get())

    companion object {

        // JvmStatic exposes create as a plain static method to Java; it only forwards to the
        // constructor.
        @JvmStatic
        fun create(authDataSource:Provider<AuthDataSource>): AuthFlowFactory {

            return AuthFlowFactory(authDataSource)
        }

    }
}
