/*
 * A factory that builds a new SetFlagUseCase on each get(), resolving the auth data source at that
 * moment.
 */
package ru.dalvoza.domain.auth

import javax.inject.Provider
import dagger.internal.Factory

class SetFlagUseCaseProvider(
    private val authDataSource: Provider<AuthDataSource>
) : Factory<SetFlagUseCase> {
    override fun get(): SetFlagUseCase {
        return SetFlagUseCase(
            authDataSource.get()
        )
    }

}
