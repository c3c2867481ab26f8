/*
 * Builds a ChangeAddressViewModelImpl for a given cart and InstanceKeeper, pulling its three other
 * collaborators from ChangeAddressPresentationDependencies at call time.
 */
package ru.dalvoza.order.payment.changeaddress.presentation;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.cart.ProductsCart;
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressStoreFactory;
import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class ChangeAddressPresenterFactory implements ChangeAddressViewModelImpl.Factory {
    public final ChangeAddressPresentationDependencies dependencies;

    public ChangeAddressPresenterFactory(ChangeAddressPresentationDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public ChangeAddressViewModelImpl create(
            ProductsCart cart,
            InstanceKeeper instanceKeeper
    ) {
        // All three providers are resolved afresh on each create call; the view model receives the
        // store-factory factory itself together with the cart, so no store is built here.
        ChangeAddressStoreFactory.Factory useCaseProvider = this.dependencies.useCaseProvider.get();
        ResourceManager presenterProvider = this.dependencies.presenterProvider.get();
        RxSchedulers rxSchedulers = this.dependencies.rxSource.get();

        return new ChangeAddressViewModelImpl(
                useCaseProvider, presenterProvider, rxSchedulers, cart, instanceKeeper
        );
    }
}
