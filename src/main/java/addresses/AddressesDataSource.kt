/*
 * Offers each lookup in two styles: an RxJava Single that fails through onError, and a suspend
 * function that wraps its answer in Result2; implementers provide both.
 */
package addresses

import io.reactivex.Single
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.domain.order.Suggestion

/**
 * Address search: suggestions for typed text and the full information of one address.
 */
interface AddressesDataSource {
    fun getSuggestions(query: String): Single<List<Suggestion>>

    suspend fun getSuggestionsNew(query: String): Result2<List<Suggestion>>

    fun getFullAddressInfo(address: String): Single<FullAddressInfo>

    suspend fun getFullAddressInfoNew(address: String): Result2<FullAddressInfo>
}
