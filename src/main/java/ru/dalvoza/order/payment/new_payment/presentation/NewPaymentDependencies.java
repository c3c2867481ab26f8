/*
 * Holds providers for the payment view model's inputs, adapting a ScreenPresentationProvider into
 * a typed provider of PaymentResourceProvider.
 */
package ru.dalvoza.order.payment.new_payment.presentation;

import javax.inject.Provider;
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory;

public final class NewPaymentDependencies {

    public final Provider<PaymentStoreFactory.Factory> useCaseProvider;
    public final Provider<PaymentResourceProvider> presenterProvider;

    public final Provider<RxSchedulers> rxSource;

    public NewPaymentDependencies(
            Provider<PaymentStoreFactory.Factory> useCaseProvider,
            ScreenPresentationProvider getLocationUseCaseFactory,
            Provider<RxSchedulers> rxSource
    ) {
        this.useCaseProvider = useCaseProvider;
        // The lambda defers the work: getLocationUseCaseFactory.get() and the cast run only when
        // presenterProvider.get() is called, so a value that is not a PaymentResourceProvider
        // fails then with ClassCastException, not in this constructor.
        this.presenterProvider = () -> (PaymentResourceProvider) getLocationUseCaseFactory.get();
        this.rxSource = rxSource;
    }
}
