/*
 * An address with how it was retrieved and the zoom to show it at.
 */
package ru.dalvoza.presentation.choose.map.data

import ru.dalvoza.domain.order.FullAddressInfo

data class RetrievedAddress(
    val address: FullAddressInfo,
    val source: RetrievementType,
    val preferredZoom: Float
)
