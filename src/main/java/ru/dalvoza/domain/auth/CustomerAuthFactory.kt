/*
 * Builds a new AuthSourceHolderUseCase on each get call, taking its AuthDataSource from the
 * component's AuthDataProvider.
 */
package ru.dalvoza.domain.auth

import javax.inject.Provider
import ru.dalvoza.customer.presentation.di.CustomerAppComponent
import dagger.internal.Factory

class CustomerAuthFactory(authDataSource: CustomerAppComponent.AuthDataProvider):Factory<AuthSourceHolderUseCase> {

    val authDataSourceProvider: Provider<AuthDataSource>

    init {

        // This assignment compiles only because AuthDataProvider is a Provider of AuthDataSource.
        this.authDataSourceProvider = authDataSource
    }

    override fun get():AuthSourceHolderUseCase = AuthSourceHolderUseCase(authDataSourceProvider.get())

 }
