package ru.dalvoza.code_scanner.presentation.code;

import inject.Provider;

import providers.DataSourceProvider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.permissions.RequestPermissionUseCase;
import ru.dalvoza.domain.permissions.RequestPermissionUseCaseProvider;

import scannerdi.ScannerModule;

import app.common.usecase.CommonDataFirstUseCase;
import app.common.usecase.CommonDataSecondUseCase;

/**
 * Holds the providers the code scanner screen needs; nothing is resolved while this holder is
 * being built.
 */
public final class CodeScannerDependencies {

    public final Provider<CodeScannerContextPresentation> fragmentProvider;

    public final Provider<CommonDataFirstUseCase> scannerProvider;

    public final Provider<CommonDataSecondUseCase> scannerSettingsProvider;

    public final Provider<RequestPermissionUseCase> permissionsProvider;

    public final Provider<RxSchedulers> rxSchedulersProvider;

    /**
     * Parameter order differs from field order: rxSchedulers comes first and fragmentProvider
     * last, so check positions when adding arguments.
     */
    public CodeScannerDependencies(
            ScannerModule.RxSchedulersProvider rxSchedulersProvider,
            DataSourceProvider scannerProvider,
            DataSourceProvider scannerSettingsProvider,
            RequestPermissionUseCaseProvider permissionsProvider,
            ScreenPresentationProvider fragmentProvider
    ) {
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.scannerProvider = scannerProvider;
        this.scannerSettingsProvider = scannerSettingsProvider;
        this.permissionsProvider = permissionsProvider;
        this.fragmentProvider = fragmentProvider;
    }
}
