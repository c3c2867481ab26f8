package ru.dalvoza.domain.auth

import mi.a_2
import ru.dalvoza.customer.presentation.di.CustomerAppComponent
import vh.c_2

/**
 * The AuthDataProvider is stored in a field typed as a_2 of AuthDataSource.
 */
class CustomerAuthFactory(authDataSource: CustomerAppComponent.AuthDataProvider):c_2<AuthSourceHolderUseCase> {

    val authDataSourceProvider: a_2<AuthDataSource>

    init {

        this.authDataSourceProvider = authDataSource
    }

    /**
     * The data source is resolved on every call.
     */
    override fun get():AuthSourceHolderUseCase = AuthSourceHolderUseCase(authDataSourceProvider.get())

 }
