/*
 * Retrofit interface with a single GET call. Its authorization argument is sent as the request URL
 * through @Url, not as a header.
 */
package app.di3

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ListOfCardsApi {

    @GET
    suspend fun getListOfCards(
        @Url
        authorization: String
    ): Response<HtmlPage>
}
