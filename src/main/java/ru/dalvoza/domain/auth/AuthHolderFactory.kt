/*
 * Builds an AuthStreamUseCase. The constructor keeps the AuthDataSource provider, and every get
 * call resolves it and constructs a new use case.
 */
package ru.dalvoza.domain.auth

import javax.inject.Provider
import dagger.internal.Factory

class AuthHolderFactory(authDataSource:Provider<AuthDataSource>):Factory<AuthStreamUseCase> {

    val authDataSourceProvider:Provider<AuthDataSource>

    init {

        this.authDataSourceProvider = authDataSource
    }

    override fun get():AuthStreamUseCase = AuthStreamUseCase(authDataSourceProvider.get())

    companion object {

        // Static entry point for Java callers, equivalent to calling the constructor directly.
        @JvmStatic
        fun create(authDataSource:Provider<AuthDataSource>): AuthHolderFactory {

            return AuthHolderFactory(authDataSource)
        }

    }
 }
