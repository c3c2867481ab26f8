package ru.dalvoza.order.payment.discount_details.domain;

import mvi.StoreBuilder;
import discount.DiscountDetailsUseCaseDependencies;

import java.util.List;

/**
 * Builds a discount-details store from the discount list and total discount.
 */
public final class DiscountDetailsUseCaseFactory implements DiscountDetails.Factory {
    public final DiscountDetailsUseCaseDependencies dependencies;

    public DiscountDetailsUseCaseFactory(
            DiscountDetailsUseCaseDependencies dependencies
    ) {
        this.dependencies = dependencies;
    }

    @Override
    public DiscountDetails create(List discounts, double totalDiscount) {
        // The storeFactory value must be a StoreBuilder or creation fails with a
        // ClassCastException.
        final StoreBuilder storeFactory = (StoreBuilder) this.dependencies.storeFactory.get();

        // The constructor takes the total before the list, the reverse of create's parameter
        // order.
        return new DiscountDetails(
                storeFactory, totalDiscount, discounts
        );
    }
}
