/*
 * Creates a new GetUserBonusPoints on each get(). It pulls the auth and profile data sources from
 * their injected providers. Both are held as javax.inject.Provider fields, so every get() asks
 * each provider again rather than reusing earlier instances.
 */
package ru.dalvoza.domain.profile

import ru.dalvoza.customer.presentation.di.CustomerAppComponent
import ru.dalvoza.domain.auth.AuthDataSource

class GetUserBonusPointsFactory(
        authDataSource: CustomerAppComponent.AuthDataProvider,
        profileDataSource: CustomerAppComponent.ProfileProvider
) : dagger.internal.Factory<GetUserBonusPoints> {

    private val authDataSourceProvider: javax.inject.Provider<AuthDataSource> = authDataSource

    private val profileDataSourceProvider: javax.inject.Provider<ProfileDataSource> = profileDataSource

    override fun get(): GetUserBonusPoints {
        return GetUserBonusPoints(
                authDataSourceProvider.get(),
                profileDataSourceProvider.get()
        )
    }
}
