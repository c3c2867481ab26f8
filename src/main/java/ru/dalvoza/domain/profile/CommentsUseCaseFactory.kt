/*
 * Creates a new CommentsUseCase on each get(). The ProfileDataSource comes from the injected
 * profile provider, which is held as a javax.inject.Provider and asked again on every call.
 */
package ru.dalvoza.domain.profile

import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class CommentsUseCaseFactory(
        profileDataSource: CustomerAppComponent.ProfileProvider
) : dagger.internal.Factory<CommentsUseCase> {

    private val profileDataSourceProvider: javax.inject.Provider<ProfileDataSource> = profileDataSource

    override fun get(): CommentsUseCase {
        return CommentsUseCase(profileDataSourceProvider.get())
    }
}
