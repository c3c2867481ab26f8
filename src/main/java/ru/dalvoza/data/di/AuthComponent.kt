/*
 * Dependency contract that extends the data and app components with auth accessors: base URL use
 * cases, employee logout, the auth data source factory, user id and logout.
 */
package ru.dalvoza.data.di

import app.auth.AuthDataSourceFactory
import app.auth.ResolveBaseUrlUseCase
import app.di2.AppComponent
import ru.dalvoza.domain.auth.AuthUserIdUseCase
import ru.dalvoza.domain.auth.Logout
import ru.dalvoza.domain.auth.SetBaseUrlUseCase
import ru.dalvoza.domain.auth.employee.seller.LogoutEmployee

interface AuthComponent : DataComponent, AppComponent {

    val session: SetBaseUrlUseCase
    val cart: ResolveBaseUrlUseCase

    val sellerAuth: LogoutEmployee

    val orders: AuthDataSourceFactory

    val authState: AuthUserIdUseCase

    val logout: Logout

    object Holder {

        @JvmField
        @Volatile
        var instance: DataComponentImpl? = null
    }
}
