/*
 * A Retrofit interface that sends a GET with the URL as a query parameter and returns a map of
 * strings.
 */
package referral

import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2
import io.reactivex.Single as v_2

interface ReferralApi {
    @f_2("api/referral/resolve/")
    fun resolve(@t_2("url") url: String): v_2<Map<String, String>>
}
