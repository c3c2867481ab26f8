/*
 * A factory that builds a new SetRegionUseCase on each get(), resolving the auth data source at
 * that moment.
 */
package ru.dalvoza.domain.auth

import javax.inject.Provider
import dagger.internal.Factory

class SetRegionUseCaseProvider(
    private val authDataSource: Provider<AuthDataSource>
) : Factory<SetRegionUseCase> {

    override fun get(): SetRegionUseCase {
        return SetRegionUseCase(
            authDataSource.get()
        )
    }
}
