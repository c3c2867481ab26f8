/*
 * Dagger factory that builds a new AuthCustomerWithToken on each get call, reading every
 * dependency from its Provider at that moment rather than when the factory is constructed.
 */
package ru.dalvoza.domain.auth

import appinfo.ApplicationInfo
import app.checkout.CheckDataSource
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.profile.ProfileDataSource

class AuthCustomerWithTokenFactory(
        applicationInfo: Provider<ApplicationInfo>,
        authDataSource: Provider<AuthDataSource>,
        userDataReducer: Provider<CatalogCartDataSources>,
        profileDataSource: Provider<ProfileDataSource>,
        checkDataSource: Provider<CheckDataSource>
) : Factory<AuthCustomerWithToken> {

    val applicationInfo: Provider<ApplicationInfo> = applicationInfo
    val authDataSource: Provider<AuthDataSource> = authDataSource
    val userDataReducer: Provider<CatalogCartDataSources> = userDataReducer
    val profileDataSource: Provider<ProfileDataSource> = profileDataSource
    val checkDataSource: Provider<CheckDataSource> = checkDataSource

    /**
     * Arguments are positional, so their order must match the AuthCustomerWithToken constructor
     * exactly.
     */
    override fun get(): AuthCustomerWithToken {
        // Whether each Provider returns a fresh or a shared instance depends on how that binding
        // is scoped, not on this factory.
        return AuthCustomerWithToken(
                applicationInfo.get(),
                authDataSource.get(),
                userDataReducer.get(),
                profileDataSource.get(),
                checkDataSource.get()
        )
    }
}
