/*
 * Retrofit interface for the profile endpoints: fetching and patching the user, paged balance
 * actions, email change, name suggestions and profile navigation groups. Every call returns an
 * RxJava Single except suggestName, which is a suspend function.
 */
package ru.dalvoza.data.profile

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.data.profile.employee.NavigationGroupResponse

/**
 * Profile API definition
 */
interface ProfileApi {

    @GET("api/customers/user/")
    fun fetchUser(): Single<UserResponse>

    /**
     * page and page_size go as query parameters; the reply holds the page results and the total
     * count.
     */
    @GET("api/customer-balance-actions/")
    fun fetchBalanceActions(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Single<PagedResponse<BalanceActionResponse>>

    @POST("api/customers/change_email/")
    fun changeEmail(@Body emailChange: EmailChangeRequest
    ): Single<EmailChangeResponse>

    @PATCH("api/customers/user/")
    fun updateUser(@Body user: UserUpdateRequest): Single<UserResponse>

    @POST("api/dadata/suggest/")
    suspend fun suggestName(@Body query: SuggestNameRequest): List<SuggestItem>

    @GET("api/navigation-groups/?slug=profile-v3")
    fun fetchNavigationGroups(): Single<List<NavigationGroupResponse>>
}
