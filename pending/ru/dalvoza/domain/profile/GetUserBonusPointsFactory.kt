package ru.dalvoza.domain.profile

import ru.dalvoza.customer.presentation.di.CustomerAppComponent
import ru.dalvoza.domain.auth.AuthDataSource

class GetUserBonusPointsFactory(
        authDataSource: CustomerAppComponent.AuthDataProvider,
        profileDataSource: CustomerAppComponent.ProfileProvider
) : vh.c_2<GetUserBonusPoints> {

    private val authDataSourceProvider: mi.a_2<AuthDataSource> = authDataSource

    private val profileDataSourceProvider: mi.a_2<ProfileDataSource> = profileDataSource

    override fun get(): GetUserBonusPoints {
        // Both providers are read on each call, so each instance gets the data sources current at
        // that moment.
        return GetUserBonusPoints(
                authDataSourceProvider.get(),
                profileDataSourceProvider.get()
        )
    }
}
