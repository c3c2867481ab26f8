/*
 * Wraps the Maybe's address into a RetrievedAddress with the given source and zoom. An empty Maybe
 * stays empty.
 */
package ru.dalvoza.presentation.choose.map.data

import io.reactivex.Maybe as ReactiveValue
import ru.dalvoza.domain.order.FullAddressInfo

fun ReactiveValue<FullAddressInfo>.toMapAddress(source: RetrievementType, preferredZoom: Float) =
    map { RetrievedAddress(it, source, preferredZoom) }
