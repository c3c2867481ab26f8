/*
 * Builds an AuthDataProxyUseCase. The AuthDataSource provider is stored at construction, and each
 * get call resolves it and wraps it in a new use case.
 */
package ru.dalvoza.domain.auth

import javax.inject.Provider
import dagger.internal.Factory

class AuthUseCaseFactory(authDataSource:Provider<AuthDataSource>):Factory<AuthDataProxyUseCase> {

    val authDataSourceProvider:Provider<AuthDataSource>

    init {

        this.authDataSourceProvider = authDataSource
    }

    override fun get():AuthDataProxyUseCase = AuthDataProxyUseCase(authDataSourceProvider.get())

    companion object {

        // JvmStatic makes create callable from Java as a static method; it only forwards to the
        // constructor.
        @JvmStatic
        fun create(authDataSource:Provider<AuthDataSource>):AuthUseCaseFactory {

            return AuthUseCaseFactory(authDataSource)
        }

    }
 }
