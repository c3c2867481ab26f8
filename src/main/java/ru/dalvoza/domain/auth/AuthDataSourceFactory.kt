/*
 * Builds an AuthUserIdUseCase. The constructor only stores the AuthDataSource provider, and each
 * get call resolves that provider and wraps the result in a new use case.
 */
package ru.dalvoza.domain.auth

import javax.inject.Provider
import dagger.internal.Factory

class AuthDataSourceFactory(authDataSource:Provider<AuthDataSource>):Factory<AuthUserIdUseCase> {

    val authDataSourceProvider:Provider<AuthDataSource>

    init {

        this.authDataSourceProvider = authDataSource
    }

    override fun get():AuthUserIdUseCase = AuthUserIdUseCase(authDataSourceProvider.get())

    companion object {

        // JvmStatic lets Java callers use create without going through Companion; it does the same
        // as the constructor.
        @JvmStatic
        fun create(authDataSource:Provider<AuthDataSource>): AuthDataSourceFactory {

            return AuthDataSourceFactory(authDataSource)
        }

    }
}
