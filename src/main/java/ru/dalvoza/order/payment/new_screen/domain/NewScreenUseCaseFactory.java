/*
 * Builds a SelectPaymentMethodStoreFactory for an OrderDelivery by calling get() on each of the
 * twenty providers in NewScreenDependencies and passing the results, with the delivery, straight
 * to the constructor.
 */
package ru.dalvoza.order.payment.new_screen.domain;

import ru.dalvoza.domain.order.OrderDelivery;

public final class NewScreenUseCaseFactory implements SelectPaymentMethodStoreFactory.Factory {

    public final NewScreenDependencies dependencies;

    public NewScreenUseCaseFactory(
            NewScreenDependencies dependencies
    ) {
        this.dependencies = dependencies;
    }

    @Override
    public SelectPaymentMethodStoreFactory create(OrderDelivery info) {
        // Arguments are positional: the OrderDelivery goes second to last, between cartInteractor
        // and authRepository, so any reordering of the constructor's parameters must be mirrored
        // here. Each provider is resolved on every create call, and a provider bound to the wrong
        // type fails here rather than when NewScreenDependencies was built, because that
        // constructor accepted it unchecked.
        return new SelectPaymentMethodStoreFactory(
                this.dependencies.rxSchedulers.get(),
                this.dependencies.rxCommon.get(),
                this.dependencies.changeAddressDependencies.get(),

                this.dependencies.userType.get(),
                this.dependencies.orderRepository.get(),
                this.dependencies.cartRepository.get(),
                this.dependencies.analytics.get(),

                this.dependencies.promotionRepository.get(),
                this.dependencies.shopRepository.get(),
                this.dependencies.profileRepository.get(),
                this.dependencies.assistCodeRepository.get(),
                this.dependencies.getOrEraseAssistantCode.get(),
                this.dependencies.assistantRepository.get(),
                this.dependencies.assistantSettings.get(),
                this.dependencies.locationRepository.get(),
                this.dependencies.newScreenPresenterFactory.get(),
                this.dependencies.paymentRepository.get(),
                this.dependencies.connectivity.get(),
                this.dependencies.cartInteractor.get(),
                info,
                this.dependencies.authRepository.get()
        );
    }
}
