package app.check

import app.checkout.CheckCart
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service interface; the implementation is generated at runtime by Retrofit.create.
 */
interface CheckApi {

    /**
     * Sends the scanned goods and answers with the server cart made of them; the products go into
     * the check [checkId] (one chosen earlier), or into a new check when it is null.
     */
    @POST("api/check/cart/")
    fun fetchCart(@Query("check_id") checkId: String?, @Body products: CheckCartRequest): Single<CheckCart>
}
