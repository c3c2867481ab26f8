/*
 * Declares the Retrofit calls for the customer's favourite lists and the bodies they send and
 * receive. Paths have no leading slash, so Retrofit resolves them against the base URL, including
 * its path. Calls that return one list answer with FavoriteListResponse, whose products may be
 * null. Paged reads wrap their items in PagedResponse. The Completable calls ignore any answer
 * body.
 */
package ru.dalvoza.data.catalog

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.dalvoza.data.common.PagedResponse

/** The signed-in customer's favourite lists (FavoriteListRepository). */
interface FavoriteListApi {
    @POST("api/favorite-lists/")
    fun createList(@Body request: FavoriteListRequest): Single<FavoriteListResponse>

    /**
     * PATCH sends only the new name. The answer is the list as the server holds it after the
     * change.
     */
    @PATCH("api/favorite-lists/{id}/")
    fun renameList(@Path("id") id: String, @Body request: FavoriteListRequest): Single<FavoriteListResponse>

    /** Copies a list (another customer's, opened by its link) into the customer's own lists. */
    @POST("api/favorite-lists/{id}/save/")
    fun saveList(@Path("id") id: String): Single<FavoriteListResponse>

    /** The customer's own lists, a page at a time. */
    @GET("api/favorite-lists/")
    fun getLists(@Query("page") page: Int): Single<PagedResponse<FavoriteListResponse>>

    @GET("api/favorite-lists/{id}/")
    fun getList(@Path("id") id: String): Single<FavoriteListResponse>

    /**
     * Unlike getLists, this call takes its page size from the caller on every request.
     */
    @GET("api/favorite-lists/{id}/products/")
    fun getListProducts(
        @Path("id") id: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Single<PagedResponse<CatalogProduct>>

    /**
     * Only the product id goes in the body.
     */
    @POST("api/favorite-lists/{id}/products/")
    fun addProduct(@Path("id") id: String, @Body request: FavoriteListProductRequest): Completable

    /**
     * Deletes the whole list. removeProduct below deletes one entry and keeps the list.
     */
    @DELETE("api/favorite-lists/{id}/")
    fun removeList(@Path("id") id: String): Completable

    @DELETE("api/favorite-lists/{id}/products/{product_id}/")
    fun removeProduct(@Path("id") id: String, @Path("product_id") productId: String): Completable

    /** The names offered for a new list. */
    @GET("api/favorite-list-tags/")
    fun getListTags(@Query("page") page: Int): Single<PagedResponse<String>>
}

class FavoriteListRequest(@SerializedName("name") val name: String)

class FavoriteListProductRequest(@SerializedName("product_id") val productId: String)

class FavoriteListResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("products") val products: List<CatalogProduct>?,
)
