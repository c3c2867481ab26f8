package ru.dalvoza.domain.order

import addresses.AddressesDataSource
import android.support.v4.media.a_2

class SearchAddressesUseCase(private val addressesDataSource: AddressesDataSource)
  : a_2<SearchAddressesUseCase.SearchAddressesParams, Any>() {

  class SearchAddressesParams(val query: String)

  /**
   * Passes the raw query straight to the data source; empty queries are not filtered here.
   */
  override fun e(params: SearchAddressesParams): Any = addressesDataSource.search(params.query)
}
