/*
 * Groups the five providers the code scanner presentation needs: schedulers, two common data use
 * cases, permission requests and the scanner context.
 */
package ru.dalvoza.code_scanner.presentation.code;

import javax.inject.Provider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.permissions.RequestPermissionUseCase;
import ru.dalvoza.domain.permissions.RequestPermissionUseCaseProvider;

import app.common.usecase.CommonDataFirstUseCase;
import app.common.usecase.CommonDataSecondUseCase;

public final class CodeScannerDependencies {

    public final Provider<CodeScannerContextPresentation> fragmentProvider;

    public final Provider<CommonDataFirstUseCase> scannerProvider;

    public final Provider<CommonDataSecondUseCase> scannerSettingsProvider;

    public final Provider<RequestPermissionUseCase> permissionsProvider;

    public final Provider<RxSchedulers> rxSchedulersProvider;

    /**
     * The parameter order differs from the field order: schedulers come first and the context
     * provider comes last. Positional callers must follow this parameter list.
     */
    public CodeScannerDependencies(
            Provider<RxSchedulers> rxSchedulersProvider,
            Provider<CommonDataFirstUseCase> scannerProvider,
            Provider<CommonDataSecondUseCase> scannerSettingsProvider,
            RequestPermissionUseCaseProvider permissionsProvider,
            Provider<CodeScannerContextPresentation> fragmentProvider
    ) {
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.scannerProvider = scannerProvider;
        this.scannerSettingsProvider = scannerSettingsProvider;
        // A RequestPermissionUseCaseProvider is accepted directly, so it must be assignable to
        // Provider<RequestPermissionUseCase>.
        this.permissionsProvider = permissionsProvider;
        this.fragmentProvider = fragmentProvider;
    }
}
