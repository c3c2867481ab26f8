/*
 * Declares a data source contract that combines lifecycle calls, a stored position, status flags
 * and RxJava Single loaders keyed by id, geographic point or search text. The interface fixes only
 * signatures and sets no required order of calls.
 */
package ru.dalvoza.domain.common

import geo.GeoPoint
import io.reactivex.Single
import ru.dalvoza.domain.barcode.BarcodeScannerType
import ru.dalvoza.domain.barcode.BarcodeType
import ru.dalvoza.geocoder.domain.GeocodeResult

interface CommonDataSource {


    fun isEnabled(): Boolean

    fun refresh()

    /**
     * This is the only suspend member, so callers need a coroutine here, unlike for the
     * Single-returning loaders.
     */
    suspend fun countItems(): Long

    fun setPosition(pos: Long)

    fun getPosition(): Long

    fun start()

    fun stop()

    fun getToken(): String

    fun isActive(): Boolean

    fun isLoading(): Boolean

    fun isReady(): Boolean

    fun observeItems(): Single<*>

    fun itemsStream(): Single<BarcodeScannerType>

    fun observeState(): Single<List<BarcodeType>>

    fun loadById(id: String): Single<*>

    fun loadWith(point: GeoPoint): Single<GeocodeResult>

    fun loadFirstPage(): Single<GeoPoint>

    fun searchItems(searchItem: String): Single<*>

}
