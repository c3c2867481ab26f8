/*
 * Creates a new GetUser on each get(), taking the ProfileDataSource from the given Provider at
 * call time.
 */
package ru.dalvoza.domain.profile

class GetUserFactory(
        userDataSource: javax.inject.Provider<ProfileDataSource>
) : dagger.internal.Factory<GetUser> {

    private val userDataSourceProvider: javax.inject.Provider<ProfileDataSource> = userDataSource

    override fun get(): GetUser {
        return GetUser(userDataSourceProvider.get())
    }
}
