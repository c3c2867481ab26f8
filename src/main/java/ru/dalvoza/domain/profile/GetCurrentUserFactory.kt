/*
 * Creates a fresh GetCurrentUser on each get(). It fetches the ProfileDataSource from the injected
 * profile provider at that moment, not when the factory is built.
 */
package ru.dalvoza.domain.profile

import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class GetCurrentUserFactory(
        userDataSource: CustomerAppComponent.ProfileProvider
) : dagger.internal.Factory<GetCurrentUser> {

    private val userDataSourceProvider: javax.inject.Provider<ProfileDataSource> = userDataSource

    override fun get(): GetCurrentUser {
        return GetCurrentUser(userDataSourceProvider.get())
    }
}
