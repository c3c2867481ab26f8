/*
 * Each get call resolves an AuthDataSource from the stored provider and builds a new
 * AuthFlowUseCase around it.
 */
package ru.dalvoza.domain.auth

import javax.inject.Provider
import dagger.internal.Factory

class AuthProviderFactory(authDataSource:Provider<AuthDataSource>):Factory<AuthFlowUseCase> {

    val authDataSourceProvider:Provider<AuthDataSource>

    init {

        this.authDataSourceProvider = authDataSource
    }

    override fun get():AuthFlowUseCase = AuthFlowUseCase(authDataSourceProvider.get())

 }
