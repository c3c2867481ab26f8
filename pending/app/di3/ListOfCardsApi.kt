package app.di3

import app.http.HttpGet
import app.http.Query
import retrofit2.Response

interface ListOfCardsApi {

    @HttpGet
    suspend fun getListOfCards(
        @Query
        authorization: String
    ): Response<HtmlPage>
}
