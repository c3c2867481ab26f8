/*
 * Turns AddressesApi responses into domain suggestions and full address info, in two forms. The
 * RxJava form sends the request through Network and subscribes on the io scheduler. The suspend
 * form runs inside safeApiCall, which yields a Result2. A full address lookup needs exactly one
 * response, and any failure there is rethrown as a RuntimeException that names the address.
 */
package ru.dalvoza.data.addresses

import addresses.AddressesDataSource
import io.reactivex.Single
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.data.order.toDomainOrder
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.domain.order.Suggestion

class AddressesRepository(
    private val dispatchers: CoroutineDispatchers,
    private val network: Network,
    private val addressesApi: AddressesApi,
    private val schedulers: RxSchedulers,
) : AddressesDataSource {

    override fun getSuggestions(query: String): Single<List<Suggestion>> {
        return network
            .prepareRequest(addressesApi.fetchSuggestions(query))
            .map { it.map { Suggestion(it.name, it.unrestrictedName) } }
            .subscribeOn(schedulers.io())
    }

    override suspend fun getSuggestionsNew(query: String): Result2<List<Suggestion>>  = safeApiCall(dispatchers) {
        addressesApi.fetchSuggestionsNew(query).map { Suggestion(it.name, it.unrestrictedName) }
    }


    override fun getFullAddressInfo(address: String): Single<FullAddressInfo> {
        return network
            .prepareRequest(addressesApi.fetchFullAddressInfo(address))
            .map { response ->
                val order = try {
                    // single throws when the list is empty or holds more than one item, so an
                    // ambiguous address fails the same way as an unknown one.
                    response.single().toDomainOrder()
                } catch (e: Exception) {
                    throw RuntimeException("No suggestions for address: $address", e)
                }

                return@map order
            }
            .subscribeOn(schedulers.io())
    }

    override suspend fun getFullAddressInfoNew(address: String): Result2<FullAddressInfo> = safeApiCall(dispatchers){
        val order = try {
            addressesApi.fetchFullAddressInfoNew(address).single().toDomainOrder()
        } catch (e: Exception) {
            throw RuntimeException("No suggestions for address: $address", e)
        }

        return@safeApiCall order
    }
}
