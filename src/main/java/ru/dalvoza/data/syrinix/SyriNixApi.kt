/*
 * Declares the Retrofit endpoints for the customer's important dates (list, create, delete) and
 * for the list of date types. Every call suspends.
 */
package ru.dalvoza.data.syrinix

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.dalvoza.data.common.PagedResponse

interface SyriNixApi {

    @DELETE("/api/customer-important-dates/{id}/")
    suspend fun deleteImportantDate(
        @Path("id") id: String,
    )

    /**
     * page_size is fixed at 1000 in the URL, and only this single page is requested.
     */
    @GET("/api/customer-important-dates/?page_size=1000")
    suspend fun getSyriNix(): PagedResponse<ImportantDateResponse>

    @POST("/api/customer-important-dates/")
    suspend fun createImportantDate(@Body request: ImportantDateRequest)

    @GET("/api/customer-important-date-types/")
    suspend fun getImportantDateTypes(): PagedResponse<ImportantDateTypeResponse>

}
