package ru.dalvoza.domain.auth

import mi.a_2
import vh.c_2
import vh.g_2

/**
 * The data source is resolved when get is called, so each use case gets its own get call.
 */
class AuthProviderFactory(authDataSource:g_2<AuthDataSource>):c_2<AuthFlowUseCase> {

    val authDataSourceProvider:a_2<AuthDataSource>

    init {

        this.authDataSourceProvider = authDataSource
    }

    override fun get():AuthFlowUseCase = AuthFlowUseCase(authDataSourceProvider.get())

 }
