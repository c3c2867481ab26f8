/*
 * Builds a PaymentViewModelImpl for a Decompose ComponentContext and a PaymentInfo, resolving the
 * store-factory factory, resource provider and RxSchedulers from NewPaymentDependencies on every
 * create call.
 */
package ru.dalvoza.order.payment.new_payment.presentation;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.order.PaymentInfo;
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory;
import com.arkivanov.decompose.ComponentContext;

public final class NewPaymentPresenterFactory implements PaymentViewModelImpl.Factory {
    public final NewPaymentDependencies dependencies;

    public NewPaymentPresenterFactory(NewPaymentDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public PaymentViewModelImpl create(ComponentContext componentContext, PaymentInfo paymentInfo) {
        PaymentStoreFactory.Factory useCaseProvider = this.dependencies.useCaseProvider.get();
        // Goes through the lambda in NewPaymentDependencies, so the ScreenPresentationProvider is
        // queried and its result cast at this point.
        PaymentResourceProvider presenterProvider = this.dependencies.presenterProvider.get();
        RxSchedulers rxSchedulers = this.dependencies.rxSource.get();

        return new PaymentViewModelImpl(
                useCaseProvider, presenterProvider, rxSchedulers, componentContext, paymentInfo
        );
    }
}
