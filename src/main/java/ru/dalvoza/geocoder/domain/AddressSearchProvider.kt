/*
 * A Dagger factory that builds a new AddressSearch on each get call, taking the data source from
 * the wrapped provider at that moment rather than at construction.
 */
package ru.dalvoza.geocoder.domain

import addresses.AddressesDataSource
import dagger.internal.Factory
import javax.inject.Provider
import javax.inject.Provider as AddressesDataSourceProvider

class AddressSearchProvider(
    addressesDataSourceProvider: AddressesDataSourceProvider<AddressesDataSource>
) : Factory<AddressSearch> {

    private val addressesDataSourceProvider: Provider<AddressesDataSource> = addressesDataSourceProvider

    override fun get(): AddressSearch {
        return AddressSearch(addressesDataSourceProvider.get())
    }
}
