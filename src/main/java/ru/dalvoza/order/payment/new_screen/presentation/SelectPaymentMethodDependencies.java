/*
 * Holds five javax.inject providers that SelectPaymentMethodViewModelFactory reads each time it
 * builds a payment-method view model. The constructor takes raw Provider values and stores them
 * unchanged in typed fields, so their element types are checked only when a value is later used.
 */
package ru.dalvoza.order.payment.new_screen.presentation;

import app.checkout.ClearCheckData;

import javax.inject.Provider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired;
import ru.dalvoza.order.payment.new_screen.domain.SelectPaymentMethodStoreFactory;


public final class SelectPaymentMethodDependencies {

    public final Provider<SelectPaymentMethodStoreFactory.Factory> domainProvider;
    public final Provider<PaymentScreenView> viewModelProvider;
    public final Provider<RxSchedulers> coreRxProvider;
    public final Provider<ClearCheckData> profileProvider;
    public final Provider<IsSoftposRegistrationRequired> employeeProvider;

    public SelectPaymentMethodDependencies(
            Provider domainProvider,
            Provider viewModelProvider,
            Provider scheduler,
            Provider profileProvider,
            Provider employeeProvider) {
        this.domainProvider = domainProvider;
        this.viewModelProvider = viewModelProvider;
        // The scheduler parameter is stored in coreRxProvider, which is the field the factory
        // reads for RxSchedulers.
        this.coreRxProvider = scheduler;
        this.profileProvider = profileProvider;
        this.employeeProvider = employeeProvider;
    }
}
