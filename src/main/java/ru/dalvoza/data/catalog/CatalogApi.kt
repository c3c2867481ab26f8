/*
 * Declares the Retrofit HTTP endpoints for categories, navigation groups, search, products,
 * filters and starring. Some methods are coroutine suspend functions and others return RxJava
 * Singles. The parsed responses are turned into domain models by the mapping objects in this
 * package.
 */
package ru.dalvoza.data.catalog

import productfilters.FilterAttributeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.dalvoza.data.common.PagedResponse
import io.reactivex.Single as v_2

interface CatalogApi {
    @GET("api/product-categories/{id}/")
    suspend fun getCategory(@Path("id") id: String): CategoryResponse

    /**
     * The slug is fixed in the path, so only the catalog navigation group is ever requested.
     */
    @GET("api/navigation-groups/?slug=catalog-v2")
    fun getNavigationGroups(): v_2<List<CatalogNavigationGroupResponse>>

    @GET("api/catalog/search/")
    fun searchCatalog(@Query("query") query: String): v_2<CatalogResponse>

    @GET("api/products/starred/")
    fun getFavoriteProducts(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): v_2<PagedResponse<CatalogProduct>>

    @GET("api/products/{id}/recommend/")
    fun getRecommendedProducts(
        @Path("id") id: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): v_2<PagedResponse<CatalogProduct>>

    /**
     * Retrofit leaves out a query parameter whose value is null and repeats it once per element of
     * a collection. A segment set {a, b} becomes segment=a&segment=b, and unset filters such as
     * category or search do not appear in the URL.
     */
    @GET("api/products/")
    suspend fun loadProductsPaged(
        @Query("segment") segment: Set<String>?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("sort") sort: String,
        @Query("category") category: String? = null,
        @Query("promotion") promotion: String? = null,
        @Query("search") search: String? = null,
        @Query("is_viewed") isViewed: Boolean? = null,
    ): PagedResponse<CatalogProduct>

    @GET("api/products/{id}/")
    fun getProduct(@Path("id") id: String): v_2<CatalogProduct>

    /**
     * The ids go as one id__in value, so callers pass them already joined into a single string,
     * and null leaves the filter out.
     */
    @GET("api/products/")
    fun getProductsById(@Query("id__in") id: String?): v_2<PagedResponse<CatalogProduct>>

    /**
     * Same endpoint and parameters as loadProductsPaged, but returns an RxJava Single instead of
     * suspending.
     */
    @GET("api/products/")
    fun loadProducts(
        @Query("segment") segment: Set<String>?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("sort") sort: String,
        @Query("category") category: String? = null,
        @Query("promotion") promotion: String? = null,
        @Query("search") search: String? = null,
        @Query("is_viewed") isViewed: Boolean? = null,
    ): v_2<PagedResponse<CatalogProduct>>

    @GET("api/product-filters/")
    fun getProductFilters(
        @Query("category") category: String? = null,
        @Query("promotion") promotion: String? = null,
        @Query("search") search: String? = null,
        @Query("segment") segment: Set<String>?,
    ): v_2<List<FilterAttributeResponse>>

    @POST("api/products/unstar/")
    fun unstarProducts(@Body ids: List<String>): v_2<Unit>

    @GET("api/products/")
    suspend fun loadProductsWithCount(
        @Query("segment") segment: Set<String>?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): PagedResponse<CatalogProduct>

    @POST("api/products/star/")
    fun starProducts(@Body ids: List<String>): v_2<Unit>
}
