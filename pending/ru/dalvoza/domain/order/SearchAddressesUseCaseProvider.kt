package ru.dalvoza.domain.order

import addresses.AddressesDataSource
import mi.a_2
import vh.c_2
import vh.g_2

class SearchAddressesUseCaseProvider(
    addressesDataSource: g_2<AddressesDataSource>
) : c_2<SearchAddressesUseCase> {
    private val addressesDataSourceProvider: a_2<AddressesDataSource> = addressesDataSource

    /**
     * Each call builds a new use case around a freshly obtained data source.
     */
    override fun get() = SearchAddressesUseCase(addressesDataSourceProvider.get())
}
