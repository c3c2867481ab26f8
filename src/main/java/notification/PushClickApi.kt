/*
 * Declares the Retrofit POST that reports a click on a push, by id.
 */
package notification

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Path

interface PushClickApi {
    @POST("api/push/{id}/click/")
    fun sendClick(@Path("id") pushId: String): Single<Unit>
}
