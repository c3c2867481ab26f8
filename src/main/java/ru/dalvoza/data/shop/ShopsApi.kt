/*
 * Retrofit endpoints that fetch all outlets or one outlet by id, each as an Rx Single.
 */
package ru.dalvoza.data.shop

import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import io.reactivex.Single as v_2

interface ShopsApi {

    @f_2("/api/v2/outlets/")
    fun getOutlets(): v_2<List<ShopDto>>

    @f_2("/api/v2/outlets/{id}/")
    fun getOutlet(@s_2("id") id: String): v_2<OutletDto>
}
