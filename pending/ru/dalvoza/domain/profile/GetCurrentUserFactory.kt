package ru.dalvoza.domain.profile

import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class GetCurrentUserFactory(
        userDataSource: CustomerAppComponent.ProfileProvider
) : vh.c_2<GetCurrentUser> {

    private val userDataSourceProvider: mi.a_2<ProfileDataSource> = userDataSource

    override fun get(): GetCurrentUser {
        // Returns a fresh GetCurrentUser on every call.
        return GetCurrentUser(userDataSourceProvider.get())
    }
}
