package ru.dalvoza.domain.auth

import appinfo.ApplicationInfo
import app.checkout.CheckDataSource
import checks.CheckProviders
import ru.dalvoza.domain.profile.ProfileDataSource

/**
 * Holds a provider for each dependency so nothing is created until get is called.
 */
class AuthCustomerWithTokenFactory(
        applicationInfo: vh.g_2<ApplicationInfo>,
        authDataSource: vh.g_2<AuthDataSource>,
        userDataReducer: UserDataReducerFactory,
        profileDataSource: vh.g_2<ProfileDataSource>,
        checkDataSource: CheckProviders.CheckDataSourceProvider
) : vh.c_2<AuthCustomerWithToken> {

    /**
     * The fields are typed as the wider provider interface; each constructor argument is assigned
     * unchanged.
     */
    val applicationInfo: mi.a_2<ApplicationInfo> = applicationInfo
    val authDataSource: mi.a_2<AuthDataSource> = authDataSource
    val userDataReducer: mi.a_2<UserDataReducer> = userDataReducer
    val profileDataSource: mi.a_2<ProfileDataSource> = profileDataSource
    val checkDataSource: mi.a_2<CheckDataSource> = checkDataSource

    /**
     * Each call builds a new AuthCustomerWithToken and resolves every dependency again, in
     * constructor order.
     */
    override fun get(): AuthCustomerWithToken {
        return AuthCustomerWithToken(
                applicationInfo.get(),
                authDataSource.get(),
                userDataReducer.get(),
                profileDataSource.get(),
                checkDataSource.get()
        )
    }
}
