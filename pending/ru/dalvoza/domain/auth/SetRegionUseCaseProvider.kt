package ru.dalvoza.domain.auth

import inject.DataSourceProvider
import inject.Factory

/**
 * Creates a SetRegionUseCase over the current auth data source.
 */
class SetRegionUseCaseProvider(
    private val authDataSource: DataSourceProvider<AuthDataSource>
) : Factory<SetRegionUseCase> {

    override fun get(): SetRegionUseCase {
        return SetRegionUseCase(
            authDataSource.get()
        )
    }
}
