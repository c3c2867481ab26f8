/*
 * Dagger factory that builds a fresh AuthStateUseCase around whatever AuthDataSource its Provider
 * returns at each get.
 */
package ru.dalvoza.domain.auth

class AuthStateUseCaseFactory(
        authDataSource: javax.inject.Provider<AuthDataSource>
) : dagger.internal.Factory<AuthStateUseCase> {

    val authDataSource: javax.inject.Provider<AuthDataSource> = authDataSource

    override fun get(): AuthStateUseCase {
        return AuthStateUseCase(authDataSource.get())
    }
}
