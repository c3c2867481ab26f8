/*
 * A Retrofit RxJava call for the signed-in employee. Its leading slash makes the path resolve
 * against the host root.
 */
package ru.dalvoza.data.profile.employee

import io.reactivex.Single
import retrofit2.http.GET

/**
 * The signed-in employee's profile.
 */
interface EmployeeProfileApi {

    @GET("/api/employees/me/")
    fun getCurrentEmployee(): Single<EmployeeResponse>
}
