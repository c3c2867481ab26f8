/*
 * Builds a SelectPaymentMethodViewModelImpl on each create call. It pulls one value from every
 * provider in the shared dependencies holder and passes them along with the caller's component
 * context and order delivery.
 */
package ru.dalvoza.order.payment.new_screen.presentation;

import com.arkivanov.decompose.ComponentContext;

import ru.dalvoza.domain.order.OrderDelivery;

public final class SelectPaymentMethodViewModelFactory implements SelectPaymentMethodViewModelImpl.Factory {

    public final SelectPaymentMethodDependencies dependencies;

    public SelectPaymentMethodViewModelFactory(SelectPaymentMethodDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public SelectPaymentMethodViewModelImpl create(
            ComponentContext componentContext,
            OrderDelivery orderDelivery) {
        // Provider values are read here at creation time, not in the constructor. The five
        // provider values come first and the per-call context and delivery last, matching the view
        // model constructor's order.
        return new SelectPaymentMethodViewModelImpl(
                dependencies.domainProvider.get(),
                dependencies.viewModelProvider.get(),
                dependencies.coreRxProvider.get(),
                dependencies.profileProvider.get(),
                dependencies.employeeProvider.get(),
                componentContext,
                orderDelivery
        );
    }
}
