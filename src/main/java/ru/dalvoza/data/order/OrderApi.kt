/*
 * Retrofit declaration of the order backend, covering orders, order deliveries, sales,
 * reclamations and employee lookups. Most calls return an RxJava Single, which sends its request
 * only when subscribed. prolongOrder and confirmOrderDelivery are suspend functions and must be
 * called from a coroutine. Orders, deliveries and reclamations arrive wrapped in PagedResponse,
 * while sales arrive in CursorPage.
 */
package ru.dalvoza.data.order

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.dalvoza.data.common.CursorPage
import ru.dalvoza.data.common.PagedResponse

interface OrderApi {

    /**
     * Retrofit leaves a null query value out of the URL, so a null deliveryType requests orders
     * without the delivery_type filter.
     */
    @GET("/api/v2/orders/")
    fun getOrders(
        @Query("delivery_type") deliveryType: String?,
        @Query("page") pageNumber: Int,
        @Query("page_size") pageSize: Int
    ): Single<PagedResponse<OrderDto>>

    /**
     * version travels as a query parameter next to the JSON body.
     */
    @POST("/api/v2/orders/")
    fun createOrder(@Body request: OrderRequest, @Query("version") version: Int): Single<OrderDto>

    @GET("/api/v2/orders/{id}/")
    fun getOrderById(@Path("id") orderId: String): Single<OrderDto>

    @POST("/api/v2/orders/{order_id}/cancel/")
    fun cancelOrder(@Path("order_id") orderId: String): Single<OrderDto>

    @POST("/api/v2/orders/{order_id}/prolong/")
    suspend fun prolongOrder(@Path("order_id") orderId: String): OrderDto

    // Order deliveries
    @GET("/api/order-deliveries/")
    fun getOrderDeliveries(@Query("order") orderId: String): Single<PagedResponse<Order2>>

    @POST("/api/order-deliveries/{id}/confirm/")
    suspend fun confirmOrderDelivery(@Path("id") deliveryId: String): Order2

    // sales
    @GET("/api/v2/sales/")
    fun getSales(@QueryMap params: Map<String, String>): Single<CursorPage<OrderReceipt>>

    @GET("/api/v2/sales/{id}/")
    fun getSaleById(@Path("id") saleId: String): Single<OrderReceipt>

    // Reclamation
    @GET("/api/reclamations/")
    fun getReclamations(
        @Query("page") pageNumber: Int,
        @Query("page_size") pageSize: Int
    ): Single<PagedResponse<ReclamationResponse>>

    @GET("/api/reclamations/{id}/")
    fun getReclamationById(@Path("id") reclamationId: String): Single<ReclamationResponse>

    @POST("/api/reclamations/{id}/cancel/")
    fun cancelReclamation(@Path("id") reclamationId: String): Single<ReclamationResponse>

    /**
     * Takes a prebuilt RequestBody, so the caller chooses its encoding, and returns the raw
     * ResponseBody without parsing it.
     */
    @POST("/api/reclamations/")
    fun createReclamation(@Body reclamationForm: RequestBody): Single<okhttp3.ResponseBody>

    /**
     * Posts an OrderItemRequest, serialized as a single order_item field, and receives refund
     * information.
     */
    @POST("/api/reclamations/reclamation-form/")
    fun submitReclamationForm(@Body reclamationForm: OrderItemRequest): Single<RefundInfoResponse>

    @GET("/api/employees/{id}/")
    fun getEmployeeById(@Path("id") employeeId: String): Single<ShortEmployeeResponse>

    @GET("/api/employees/by-username/{username}/")
    fun getEmployeeByUsername(@Path("username") username: String): Single<ShortEmployeeResponse>
}
