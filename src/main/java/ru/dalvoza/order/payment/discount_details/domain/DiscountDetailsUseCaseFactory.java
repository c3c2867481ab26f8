/*
 * Creates a DiscountDetailsStoreFactory for a list of discounts and their total, taking the
 * MVIKotlin StoreFactory from the storeFactory provider of a DiscountDataSource.
 */
package ru.dalvoza.order.payment.discount_details.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import discountdata.DiscountDataSource;

import java.util.List;

public final class DiscountDetailsUseCaseFactory implements DiscountDetailsStoreFactory.Factory {
    public final DiscountDataSource dependencies;

    public DiscountDetailsUseCaseFactory(
            DiscountDataSource dependencies
    ) {
        this.dependencies = dependencies;
    }

    @Override
    public DiscountDetailsStoreFactory create(List discounts, double totalDiscount) {
        // Resolved and cast on each create call; the constructor below takes the total before the
        // list, the reverse of create's own parameter order.
        final StoreFactory storeFactory = (StoreFactory) this.dependencies.storeFactory.get();

        return new DiscountDetailsStoreFactory(
                storeFactory, totalDiscount, discounts
        );
    }
}
