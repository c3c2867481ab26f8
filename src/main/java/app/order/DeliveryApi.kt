/*
 * Retrofit endpoints for loading a courier's delivery and the list of cancel reasons, each
 * returned as a Single.
 */
package app.order

import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import task.data.ActionReasonResponse
import io.reactivex.Single as v_2

interface DeliveryApi {

    /**
     * The id is put into the path, so one call loads one delivery.
     */
    @f_2("api/order-deliveries/{id}/for-courier/")
    fun getDeliveryForCourier(@s_2("id") id: String): v_2<Delivery2>

    /**
     * The query is fixed, so only reasons for the canceled state come back.
     */
    @f_2("api/order-item-action-reasons/?state=canceled")
    fun getCancelReasons(): v_2<List<ActionReasonResponse>>
}
