package ru.dalvoza.domain.auth

import inject.DataSourceProvider
import inject.Factory

/**
 * Creates a SetFlagUseCase over the current auth data source.
 */
class SetFlagUseCaseProvider(
    private val authDataSource: DataSourceProvider<AuthDataSource>
) : Factory<SetFlagUseCase> {
    override fun get(): SetFlagUseCase {
        return SetFlagUseCase(
            authDataSource.get()
        )
    }

}
