package ru.dalvoza.data.syrinix

import http.Body
import http.HttpDelete
import http.HttpGet
import http.HttpPost
import http.PathParam
import ru.dalvoza.data.common.PagedResponse

interface SyriNixApi {

    @HttpDelete("/api/customer-important-dates/{id}/")
    suspend fun deleteImportantDate(
        @PathParam("id") id: String,
    )

    /**
     * One page of up to 1000 entries is requested, and the repository reads only this page.
     */
    @HttpGet("/api/customer-important-dates/?page_size=1000")
    suspend fun getSyriNix(): PagedResponse<ImportantDateResponse>

    @HttpPost("/api/customer-important-dates/")
    suspend fun createImportantDate(@Body request: ImportantDateRequest)

    @HttpGet("/api/customer-important-date-types/")
    suspend fun getImportantDateTypes(): PagedResponse<ImportantDateTypeResponse>

}
