/*
 * Retrofit suspend calls for the loyalty account. The paths start with a slash, so they resolve
 * against the host root and drop any path of the base URL. A failed HTTP status comes out of the
 * suspend call as a thrown exception.
 */
package ru.dalvoza.data.loyalty

import app.wallet.AccountBalance
import app.wallet.BonusSummary
import app.wallet.CustomerBonus
import retrofit2.http.GET
import retrofit2.http.Query
import ru.dalvoza.data.common.PagedResponse

/**
 * The customer's loyalty account: bonus balance with its cards, the next bonuses to be charged or
 * burnt out, and the history of bonus movements.
 */
interface LoyaltyApi {

    @GET("/api/customer-balance/")
    suspend fun getBalance(): AccountBalance

    @GET("/api/customer-bonuses/upcoming/")
    suspend fun getUpcomingBonuses(): BonusSummary

    @GET("/api/customer-bonuses/")
    suspend fun getHistory(@Query("page") page: Int, @Query("page_size") pageSize: Int): PagedResponse<CustomerBonus>
}
