/*
 * Retrofit interface for outlet endpoints, with one paged listing and one lookup by id, both
 * returned as Singles.
 */
package shops.api

import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.data.shop.OutletDto
import ru.dalvoza.data.shop.ShopDto
import io.reactivex.Single as v_2

interface OutletApi {
    /**
     * Retrofit leaves null query arguments out of the URL, so id, page and page_size are each
     * optional.
     */
    @f_2("api/outlets/")
    fun listOutlets(
            @t_2("id") id: String?,
            @t_2("page") page: Int?,
            @t_2("page_size") pageSize: Int?
    ): v_2<PagedResponse<ShopDto>>

    /**
     * The id argument replaces the {id} path segment, URL-encoded.
     */
    @f_2("api/outlets/{id}/")
    fun getOutlet(@s_2("id") id: String): v_2<OutletDto>
}
