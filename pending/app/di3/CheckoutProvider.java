/*
 * Assembles an SdkFlowBottomSheetViewModel from fourteen injected sources. The constructor only
 * stores them, and nothing is resolved until get runs. Each get asks every source for its value
 * again and passes the results by position, so every call yields a new view model. The
 * constructor's parameter order matches get's argument order: store, contract, action handler,
 * metric, clear, helper, full emission, options, biometric, repository, app context 2, app
 * context, device info and set-cookie handler.
 */
package app.di3;

import spay.sdk.internal.BiometricAuthenticator;
import spay.sdk.internal.ClearUtil;
import spay.sdk.internal.DeviceInfoUseCase;
import spay.sdk.internal.GetFullEmissionUseCase;
import spay.sdk.internal.MetricUtil;
import spay.sdk.internal.PaymentHelper;
import spay.sdk.internal.PaymentOptions;
import spay.sdk.internal.SPayDataContract;
import spay.sdk.internal.SdkFlowBottomSheetViewModel;
import spay.sdk.internal.SetCookieHandler;

public final class CheckoutProvider implements vh.c_2 {
    public final mi.a_2<ActionHandler> actionHandlerProvider;
    public final mi.a_2<AppContextHolder2> appContext2Provider;
    public final mi.a_2<AppContextHolder> appContextProvider;
    public final mi.a_2<SPayDataContract> contractProvider;
    public final mi.a_2<BiometricAuthenticator> biometricProvider;
    public final mi.a_2<ClearUtil> clearProvider;
    public final mi.a_2<DeviceInfoUseCase> deviceInfoProvider;
    public final mi.a_2<GetFullEmissionUseCase> fullEmissionProvider;
    public final mi.a_2<PaymentHelper> helperProvider;
    public final mi.a_2<MetricUtil> metricProvider;
    public final mi.a_2<PaymentOptions> optionsProvider;
    public final mi.a_2<SPayRepositoryViewModel> repositoryProvider;
    public final mi.a_2<SessionStore> storeProvider;
    public final mi.a_2<SetCookieHandler> setCookieHandlerProvider;

    /**
     * Two UseCaseFactory parameters (clear, full emission) and two SdkSwitchingFactory parameters
     * (biometric, repository) share a type, so swapping them at the call site still compiles. Each
     * is kept only through its provider interface.
     */
    public CheckoutProvider(mi.a_2 storeProvider, vh.g_2 contractProvider, mi.a_2 actionHandlerProvider, vh.g_2 metricProvider, UseCaseFactory clearProvider, vh.g_2 helperProvider, UseCaseFactory fullEmissionProvider, OptionsFactory optionsProvider, SdkSwitchingFactory biometricProvider, SdkSwitchingFactory repositoryProvider, DependencyFactory appContext2Provider, ResponseFactory appContextProvider, DeviceInfoFactory deviceInfoProvider, vh.g_2 setCookieHandlerProvider) {
        this.storeProvider = storeProvider;
        this.contractProvider = contractProvider;
        this.actionHandlerProvider = actionHandlerProvider;
        this.metricProvider = metricProvider;
        this.clearProvider = clearProvider;
        this.helperProvider = helperProvider;
        this.fullEmissionProvider = fullEmissionProvider;
        this.optionsProvider = optionsProvider;
        this.biometricProvider = biometricProvider;
        this.repositoryProvider = repositoryProvider;
        this.appContext2Provider = appContext2Provider;
        this.appContextProvider = appContextProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.setCookieHandlerProvider = setCookieHandlerProvider;
    }

    /**
     * Sources are asked left to right, in Java's argument evaluation order. If any get throws, no
     * view model is built and the exception propagates.
     */
    @Override
    public final Object get() {
        return new SdkFlowBottomSheetViewModel(this.storeProvider.get(), this.contractProvider.get(), this.actionHandlerProvider.get(), this.metricProvider.get(), this.clearProvider.get(), this.helperProvider.get(), this.fullEmissionProvider.get(), this.optionsProvider.get(), this.biometricProvider.get(), this.repositoryProvider.get(), this.appContext2Provider.get(), this.appContextProvider.get(), this.deviceInfoProvider.get(), this.setCookieHandlerProvider.get());
    }
}
