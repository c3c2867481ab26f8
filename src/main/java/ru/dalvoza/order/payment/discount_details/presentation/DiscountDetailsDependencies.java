/*
 * Holds typed providers for the discount-details view model's inputs: the store-factory factory, a
 * ResourceManager and RxSchedulers, which DiscountDetailsPresenterFactory resolves.
 */
package ru.dalvoza.order.payment.discount_details.presentation;

import javax.inject.Provider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStoreFactory;

public final class DiscountDetailsDependencies {
    public final Provider<DiscountDetailsStoreFactory.Factory> useCaseProvider;
    public final Provider<ResourceManager> presenterProvider;
    public final Provider<RxSchedulers> rxSource;

    public DiscountDetailsDependencies(
            Provider<DiscountDetailsStoreFactory.Factory> useCaseProvider,
            Provider<ResourceManager> getLocationUseCaseFactory,
            Provider<RxSchedulers> rxSource
    ) {
        this.useCaseProvider = useCaseProvider;
        // The ResourceManager provider arrives under the constructor parameter named
        // getLocationUseCaseFactory.
        this.presenterProvider = getLocationUseCaseFactory;
        this.rxSource = rxSource;
    }
}
