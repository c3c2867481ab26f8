package ru.dalvoza.domain.auth

/**
 * Wraps the data source provider and builds a new AuthTokenUseCase on each get call.
 */
class AuthDataSourceProvider(authDataSource: vh.g_2<AuthDataSource>) : vh.c_2<AuthTokenUseCase> {

    val authDataSource: mi.a_2<AuthDataSource> = authDataSource

    override fun get(): AuthTokenUseCase {
        // The data source is resolved lazily, at get time rather than at construction.
        return AuthTokenUseCase(authDataSource.get())
    }

    companion object {

        @JvmStatic
        fun createProvider(authDataSource: vh.g_2<AuthDataSource>): AuthDataSourceProvider {
            return AuthDataSourceProvider(authDataSource)
        }
    }
}
