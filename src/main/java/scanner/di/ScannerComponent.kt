/*
 * Wires the code scanner's presenter by hand. The constructor fills one CodeScannerDependencies
 * with lazy Providers over the app and data components. The factory returned by
 * getPresenterFactory reads every provider only when create is called, so each presenter gets the
 * instances current at that moment and wraps the presenter of the screen that hosts it.
 */
package scanner.di

import app.common.usecase.CommonDataFirstUseCaseProvider
import app.common.usecase.CommonDataSecondUseCaseProvider
import app.di2.AppComponent
import javax.inject.Provider
import mvp.BasePresenter2
import ru.dalvoza.code_scanner.presentation.code.CodeScannerContextPresentation
import ru.dalvoza.code_scanner.presentation.code.CodeScannerDependencies
import ru.dalvoza.code_scanner.presentation.code.CodeScannerPresenter
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.permissions.DeniedAlertResolverFactoryImpl
import ru.dalvoza.domain.permissions.DeniedAlertResolverProvider
import ru.dalvoza.domain.permissions.NotGrantedResolver
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolverFactoryImpl
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.domain.permissions.PermissionsSourceFactory
import ru.dalvoza.domain.permissions.RequestPermissionUseCaseProvider

/**
 * The code scanner's graph ([CodeScannerHolder] holds it): the scanner presenter's dependencies over
 * the app's schedulers and context and the data graph's common data source and permissions.
 */
class ScannerComponent(appComponent: AppComponent, dataComponent: DataComponentImpl) {

    /** The data graph's common data source (the barcode types and the scanner type). */
    class CommonDataSourceProvider(private val dataComponent: DataComponentImpl) : Provider<CommonDataSource> {
        /**
         * Each get calls commonDomain again, so both common data use case providers receive
         * whatever the data component returns at that time.
         */
        override fun get(): CommonDataSource = dataComponent.commonDomain()
    }

    /**
     * This one permissions provider is shared by the permission request use case and all three
     * resolvers, and each of them reads it lazily.
     */
    private val permissions = Provider<PermissionsDataSource> { dataComponent.permissions }

    /**
     * The five providers are passed by position. The factory below reads them back through the
     * dependencies' provider fields.
     */
    private val dependencies = CodeScannerDependencies(
        Provider { appComponent.eventBus() },
        CommonDataFirstUseCaseProvider(CommonDataSourceProvider(dataComponent)),
        CommonDataSecondUseCaseProvider(CommonDataSourceProvider(dataComponent)),
        RequestPermissionUseCaseProvider(
            permissions,
            Provider { NotGrantedResolver(permissions.get()) },
            Provider { DeniedAlertResolverFactoryImpl(DeniedAlertResolverProvider(permissions)) },
            PermanentlyDeniedResolverFactoryImpl.create(PermissionsSourceFactory.create(permissions))
        ),
        Provider { CodeScannerContextPresentation(appComponent.context()) }
    )

    /** Builds the scanner presenter around the presenter of the screen that the scanner hosts. */
    internal fun getPresenterFactory(): CodeScannerPresenterFactory = object : CodeScannerPresenterFactory {
        // Every call builds a new presenter, pulling a fresh value from each provider and passing
        // the host presenter last.
        override fun create(presenter: BasePresenter2<out Any>): CodeScannerPresenter = CodeScannerPresenter(
            dependencies.rxSchedulersProvider.get(),
            dependencies.scannerSettingsProvider.get(),
            dependencies.scannerProvider.get(),
            dependencies.permissionsProvider.get(),
            dependencies.fragmentProvider.get(),
            presenter
        )
    }
}
