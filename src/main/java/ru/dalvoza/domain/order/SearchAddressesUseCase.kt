/*
 * Hands the query text to the addresses data source and returns a Single with one FullAddressInfo,
 * not a list of matches.
 */
package ru.dalvoza.domain.order

import addresses.AddressesDataSource
import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class SearchAddressesUseCase(private val addressesDataSource: AddressesDataSource)
  : UseCase<SearchAddressesUseCase.SearchAddressesParams, Single<FullAddressInfo>>() {

  class SearchAddressesParams(val query: String)

  override fun execute(params: SearchAddressesParams): Single<FullAddressInfo> = addressesDataSource.getFullAddressInfo(params.query)
}
