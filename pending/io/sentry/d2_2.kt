/*
 * Runs one of five tasks as a Callable, chosen by a, with b and c holding that task's inputs.
 * Cases 0 and 1 serialize an object through g0_2.f into a writer using charset k2_2.d and return
 * the resulting bytes. Case 2 filters ids against a cache, case 3 starts an address search, and
 * the last case requests a location.
 */
package io.sentry

import io.reactivex.Single
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import ru.dalvoza.data.catalog.CatalogRepository
import ru.dalvoza.geocoder.domain.AddressSearch
import ru.dalvoza.location.LocationProviderImpl

class d2_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        // Any a other than 0 to 3 falls to the location case, and a b or c of the wrong type
        // throws ClassCastException from the casts below.
        return when(a) {
            0 -> {
                serializeSession(b as g0_2, c as Session)
            }
            1 -> {
                val serializer = b as g0_2
                val entity = c as w1_2
                ByteArrayOutputStream().use { stream: ByteArrayOutputStream ->
                    OutputStreamWriter(stream, k2_2.d).use { streamWriter: OutputStreamWriter ->
                        BufferedWriter(streamWriter).use { writer: BufferedWriter ->
                            serializer.f(entity, writer)
                            stream.toByteArray()
                        }
                    }
                }
            }
            2 -> {
                // Keeps only ids found in the product cache; for example, c = {"1", "2"} with only
                // "2" cached gives {"2"}, and an empty set gives an empty set.
                val repository = b as CatalogRepository
                (c as Set<String>).filter { id: String ->
                    repository.productCache.ids.contains(id)
                }.toSet()
            }
            3 -> {
                val params = b as AddressSearch.Params
                val addressSearch = c as AddressSearch
                // Blank includes whitespace-only queries, which get an empty list without calling
                // the repository.
                if (!params.query.isBlank()) {
                    addressSearch.repository.search(params.query)
                } else {
                    Single.just(emptyList<Any>())
                }
            }
            else -> {
                val provider = b as LocationProviderImpl
                val timeoutSeconds = c as Long?
                var single = provider.locationSource.getLocation(provider.locationRequest.value)
                // A null c leaves the request without a time limit; c = 5 makes the Single fail
                // with a TimeoutException if no location arrives within 5 seconds.
                if (timeoutSeconds != null) {
                    single = single.timeout(timeoutSeconds, TimeUnit.SECONDS)
                }
                single
            }
        }
    }

    private fun serializeSession(serializer: g0_2, session: Session) : ByteArray {
        ByteArrayOutputStream().use { stream: ByteArrayOutputStream ->
            OutputStreamWriter(stream, k2_2.d).use { streamWriter: OutputStreamWriter ->
                BufferedWriter(streamWriter).use { writer: BufferedWriter ->
                    serializer.f(session, writer)
                    return stream.toByteArray()
                }
            }
        }
    }
}
