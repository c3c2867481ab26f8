/*
 * Declares the Retrofit calls that read and change the customer's subscriptions, one channel per
 * call. Each call returns an RxJava Single that emits once.
 */
package ru.dalvoza.data.profile.subscriptions

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Subscriptions of the signed-in customer, by channel.
 */
interface SubscriptionApi {

    /**
     * The constant fills the {type} path segment, and Retrofit writes it with toString(), which is
     * its name, such as SMS.
     */
    enum class Type { SMS, EMAIL, PUSH }

    class Item(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("subscribed") val subscribed: Boolean,
    )

    @POST("api/subscriptions/{type}/{subscriptionId}/")
    fun subscribe(@Path("type") type: Type, @Path("subscriptionId") subscriptionId: String): Single<Any>

    @GET("api/subscriptions/{type}/")
    fun getStatus(@Path("type") type: Type): Single<List<Item>>

    @DELETE("api/subscriptions/{type}/{subscriptionId}/")
    fun unsubscribe(@Path("type") type: Type, @Path("subscriptionId") subscriptionId: String): Single<Any>

    /**
     * The path is the same as getStatus but the method is DELETE, so the call covers every
     * subscription of that channel.
     */
    @DELETE("api/subscriptions/{type}/")
    fun unsubscribeAll(@Path("type") type: Type): Single<Any>
}
