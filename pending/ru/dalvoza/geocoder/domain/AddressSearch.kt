package ru.dalvoza.geocoder.domain

import android.support.v4.media.UseCaseSingle
import datasource.AddressesDataSource

/**
 * Use case that searches addresses matching a text query through the addresses data source.
 */
class AddressSearch(
    private val addressesDataSource: AddressesDataSource
) : UseCaseSingle<List<Address.SuggestedAddress.Success>, AddressSearch.Params>() {

    /**
     * Query text to search for; passed as the use case's params.
     */
    data class Params(
        val query: String,
    )
}
