package ru.dalvoza.domain.auth

import mi.a_2
import vh.c_2
import vh.g_2

/**
 * Holds only a provider, so the data source is resolved when get is called.
 */
class AuthFlowFactory(authDataSource:g_2<AuthDataSource>):c_2<AuthObservableUseCase> {

    val authDataSourceProvider:a_2<AuthDataSource>

    init {

        this.authDataSourceProvider = authDataSource
    }

    /**
     * Each call returns a new use case.
     */
    override fun get():AuthObservableUseCase = AuthObservableUseCase(authDataSourceProvider.get())

    companion object {

        @JvmStatic
        fun create(authDataSource:g_2<AuthDataSource>): AuthFlowFactory {

            return AuthFlowFactory(authDataSource)
        }

    }
}
