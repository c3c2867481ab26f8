/*
 * Turns a text query into address suggestions by passing it unchanged to the addresses data source
 * and returning that Single, with no filtering or mapping of its own.
 */
package ru.dalvoza.geocoder.domain

import addresses.AddressesDataSource
import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.Suggestion as SuggestedAddress

class AddressSearch(
    private val addressesDataSource: AddressesDataSource
) : UseCase<AddressSearch.Params, Single<List<SuggestedAddress>>>() {

    override fun execute(params: Params): Single<List<SuggestedAddress>> = addressesDataSource.getSuggestions(params.query)

    data class Params(
        val query: String,
    )
}
