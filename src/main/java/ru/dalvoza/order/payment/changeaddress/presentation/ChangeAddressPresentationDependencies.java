/*
 * Holds typed providers for the change-address view model's inputs: the store-factory factory, a
 * ResourceManager and RxSchedulers, which ChangeAddressPresenterFactory resolves.
 */
package ru.dalvoza.order.payment.changeaddress.presentation;

import javax.inject.Provider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressStoreFactory;

public final class ChangeAddressPresentationDependencies {
    public final Provider<ChangeAddressStoreFactory.Factory> useCaseProvider;
    public final Provider<ResourceManager> presenterProvider;
    public final Provider<RxSchedulers> rxSource;

    public ChangeAddressPresentationDependencies(
            Provider<ChangeAddressStoreFactory.Factory> useCaseProvider,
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
