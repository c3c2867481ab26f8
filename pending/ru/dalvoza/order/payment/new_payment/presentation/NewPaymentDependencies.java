package ru.dalvoza.order.payment.new_payment.presentation;

import provision.ValueProvider;
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory;
import binding.DataSourceProvider;
import binding.ProlongComponent;

/**
 * Providers for the payment component; all three are resolved only when the presenter factory
 * runs.
 */
public final class NewPaymentDependencies {

    public final ValueProvider<PaymentStoreFactory.Factory> useCaseProvider;
    public final ValueProvider<PaymentResourceProvider> presenterProvider;

    public final ValueProvider<RxSchedulers> rxSource;

    public NewPaymentDependencies(
            ProlongComponent useCaseProvider,
            ScreenPresentationProvider getLocationUseCaseFactory,
            DataSourceProvider rxSource
    ) {
        this.useCaseProvider = useCaseProvider;
        // The screen presentation provider is what supplies PaymentResourceProvider.
        this.presenterProvider = getLocationUseCaseFactory;
        this.rxSource = rxSource;
    }
}
