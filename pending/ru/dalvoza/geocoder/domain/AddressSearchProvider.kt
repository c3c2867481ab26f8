package ru.dalvoza.geocoder.domain

import addresschoose.di.AddressChooseComponentImpl.AddressesDataSourceProvider
import datasource.AddressesDataSource
import factory.Factory
import inject.Provider

class AddressSearchProvider(
    addressesDataSourceProvider: AddressesDataSourceProvider
) : Factory<AddressSearch> {

    /**
     * Stored as the generic Provider type, so get() resolves the data source through the Provider
     * interface.
     */
    private val addressesDataSourceProvider: Provider<AddressesDataSource> = addressesDataSourceProvider

    /**
     * Builds a new AddressSearch on every call, with the data source that the provider returns at
     * that moment.
     */
    override fun get(): AddressSearch {
        return AddressSearch(addressesDataSourceProvider.get())
    }
}
