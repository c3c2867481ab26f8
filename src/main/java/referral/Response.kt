/*
 * A Gson model of a paged result list, with a count and page number that may be absent.
 */
package referral

import com.google.gson.annotations.SerializedName as b_2

data class Response<T>(@b_2("count") val count: Int?,
                       @b_2("page") val page: Int?,
                       @b_2("results") val results: List<T>)
