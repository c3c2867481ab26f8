/*
 * Retrofit interface for three lists of item action reasons, each fetched with GET as a Single.
 */
package task.data

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

interface ActionReasonApi {

	/**
	 * The action argument is sent as the state query parameter.
	 */
	@GET("/api/order-item-action-reasons/")
	fun getOrderItemActionReasons(@Query("state") action: String): Single<List<ActionReasonResponse>>

	@GET("/api/unpack-item-action-reasons/")
	fun getUnpackItemActionReasons(): Single<List<ActionReasonResponse>>

	@GET("/api/return-delivery-item-action-reasons/")
	fun getReturnDeliveryItemActionReasons(@Query("state") state: String): Single<List<ActionReasonResponse>>
}
