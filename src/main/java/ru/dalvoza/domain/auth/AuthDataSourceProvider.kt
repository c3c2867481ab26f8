/*
 * Dagger factory that creates a new AuthTokenUseCase around the current AuthDataSource on each
 * get; createProvider does the same as the constructor.
 */
package ru.dalvoza.domain.auth

class AuthDataSourceProvider(authDataSource: javax.inject.Provider<out AuthDataSource>) : dagger.internal.Factory<AuthTokenUseCase> {

    val authDataSource: javax.inject.Provider<out AuthDataSource> = authDataSource

    override fun get(): AuthTokenUseCase {
        return AuthTokenUseCase(authDataSource.get())
    }

    companion object {

        @JvmStatic
        fun createProvider(authDataSource: javax.inject.Provider<out AuthDataSource>): AuthDataSourceProvider {
            return AuthDataSourceProvider(authDataSource)
        }
    }
}
