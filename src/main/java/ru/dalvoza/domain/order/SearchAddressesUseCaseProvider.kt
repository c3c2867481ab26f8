/*
 * Creates a fresh SearchAddressesUseCase on every get, asking the injected provider for its
 * AddressesDataSource each time.
 */
package ru.dalvoza.domain.order

import addresses.AddressesDataSource
import dagger.internal.Factory
import javax.inject.Provider

class SearchAddressesUseCaseProvider(
    addressesDataSource: Provider<AddressesDataSource>
) : Factory<SearchAddressesUseCase> {
    private val addressesDataSourceProvider: Provider<AddressesDataSource> = addressesDataSource

    override fun get() = SearchAddressesUseCase(addressesDataSourceProvider.get())
}
