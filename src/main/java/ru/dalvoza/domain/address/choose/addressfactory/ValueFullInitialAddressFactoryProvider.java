/*
 * Builds a ValueFullInitialAddressFactory for a given Address, taking the SearchAddressesUseCase
 * from AddressDependencies anew on each create call.
 */
package ru.dalvoza.domain.address.choose.addressfactory;

import address.AddressDependencies;
import ru.dalvoza.domain.order.Address;
import ru.dalvoza.domain.order.SearchAddressesUseCase;

public final class ValueFullInitialAddressFactoryProvider implements ValueFullInitialAddressFactory.Factory {
	public final AddressDependencies dependenciesProvider;

	public ValueFullInitialAddressFactoryProvider(AddressDependencies dependenciesProvider) {
		this.dependenciesProvider = dependenciesProvider;
	}

	@Override
	public ValueFullInitialAddressFactory create(Address param1) {
		// The provider must return a SearchAddressesUseCase, or this cast throws
		// ClassCastException before any factory is built.
		SearchAddressesUseCase searchAddressesUseCase = (SearchAddressesUseCase) dependenciesProvider.searchAddressesProvider.get();
		return new ValueFullInitialAddressFactory(
				param1,
				searchAddressesUseCase
		);
	}
}
