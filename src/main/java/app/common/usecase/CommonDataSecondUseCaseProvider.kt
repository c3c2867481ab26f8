/*
 * Factory that builds a new CommonDataSecondUseCase on every get() call, taking the data source
 * from the scanner component's provider at that moment.
 */
package app.common.usecase

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.common.CommonDataSource
import scanner.di.ScannerComponent

internal class CommonDataSecondUseCaseProvider(
    commonDataSource: ScannerComponent.CommonDataSourceProvider,
) : Factory<CommonDataSecondUseCase> {

    /**
     * This assignment compiles only because the component's provider type is a Provider of
     * CommonDataSource.
     */
    private val commonDataSourceProvider: Provider<CommonDataSource> = commonDataSource

    override fun get(): CommonDataSecondUseCase {
        return CommonDataSecondUseCase(
            commonDataSource = commonDataSourceProvider.get(),
        )
    }
}
