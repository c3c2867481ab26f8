/*
 * Builds a LoyaltyStoreFactory from three providers in ConfirmOrderDependencies, reading them
 * again on every getStoreFactory call, so each call returns a new instance.
 */
package ru.dalvoza.domain;

import bonus.BonusRepository;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmOrderDependencies;
import ru.dalvoza.domain.auth.AuthDataSource;

public final class ConfirmOrderFactory implements LoyaltyStoreFactory.LoyaltyStoreProvider {

	public final ConfirmOrderDependencies confirmDependencies;

	public ConfirmOrderFactory(ConfirmOrderDependencies confirmDependencies) {
		this.confirmDependencies = confirmDependencies;
	}

	@Override
	public LoyaltyStoreFactory getStoreFactory() {
		// orderProvider must return a BonusRepository, priceProvider an AuthDataSource and
		// deliveryProvider a StoreFactory, or the cast throws ClassCastException.
		return new LoyaltyStoreFactory(
				(BonusRepository) confirmDependencies.orderProvider.get(),
				(AuthDataSource) confirmDependencies.priceProvider.get(),
				(StoreFactory) confirmDependencies.deliveryProvider.get()
		);
	}
}
