package ru.dalvoza.domain.common

import geo.GeoPoint
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.internal.operators.single.k_2

/**
 * Source of items with a read position, start/stop lifecycle and state flags.
 */
interface CommonDataSource {


    fun isEnabled(): Boolean

    fun refresh()

    /**
     * Suspends while counting, unlike the other members.
     */
    suspend fun countItems(): Long

    /**
     * The position is held by the source; getPosition returns it.
     */
    fun setPosition(pos: Long)

    fun getPosition(): Long

    fun start()

    fun stop()

    fun getToken(): String

    fun isActive(): Boolean

    fun isLoading(): Boolean

    fun isReady(): Boolean

    fun observeItems(): k_2<*>

    fun itemsStream(): k_2<*>

    fun observeState(): k_2<*>

    fun loadById(id: String): SingleSubscribeOn<*>

    fun loadWith(point: GeoPoint): SingleSubscribeOn<*>

    fun loadFirstPage(): SingleSubscribeOn<*>

    fun searchItems(searchItem: String): SingleSubscribeOn<*>

}
