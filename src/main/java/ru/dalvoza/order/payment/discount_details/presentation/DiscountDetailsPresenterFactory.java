/*
 * Builds a DiscountDetailsViewModelImpl from a discount total, an InstanceKeeper and the discount
 * list, resolving its three other collaborators from DiscountDetailsDependencies on every call.
 */
package ru.dalvoza.order.payment.discount_details.presentation;

import ru.dalvoza.core.rx.RxSchedulers;
import com.arkivanov.essenty.instancekeeper.InstanceKeeper;
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStoreFactory;

import java.util.List;

public final class DiscountDetailsPresenterFactory implements DiscountDetailsViewModelImpl.Factory {
    public final DiscountDetailsDependencies dependencies;

    public DiscountDetailsPresenterFactory(DiscountDetailsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public DiscountDetailsViewModelImpl create(
            double totalDiscountDiscount,
            InstanceKeeper instanceKeeper,
            List discounts
    ) {
        DiscountDetailsStoreFactory.Factory useCaseProvider = this.dependencies.useCaseProvider.get();
        ResourceManager presenterProvider = this.dependencies.presenterProvider.get();
        RxSchedulers rxSchedulers = this.dependencies.rxSource.get();

        // The constructor expects total, discounts, then instanceKeeper, which differs from
        // create's order of total, instanceKeeper, discounts; keep the constructor's order when
        // editing this call.
        return new DiscountDetailsViewModelImpl(
                useCaseProvider, presenterProvider, rxSchedulers, totalDiscountDiscount, discounts, instanceKeeper
        );
    }
}
