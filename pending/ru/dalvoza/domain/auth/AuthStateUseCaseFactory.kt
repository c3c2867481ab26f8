package ru.dalvoza.domain.auth

/**
 * Creates a new AuthStateUseCase on every get call.
 */
class AuthStateUseCaseFactory(
        authDataSource: vh.g_2<AuthDataSource>
) : vh.c_2<AuthStateUseCase> {

    val authDataSource: mi.a_2<AuthDataSource> = authDataSource

    override fun get(): AuthStateUseCase {
        return AuthStateUseCase(authDataSource.get())
    }
}
