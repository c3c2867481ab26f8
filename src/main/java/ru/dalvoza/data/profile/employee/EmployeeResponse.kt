/*
 * Holds the employee payload as Gson fills it from the JSON keys named in each JsonName
 * annotation; every field except id may stay null and is defaulted by toEmployee.
 */
package ru.dalvoza.data.profile.employee

import app.config.remote.AuthConfigResponse
import com.google.gson.annotations.SerializedName as JsonName

class EmployeeResponse {
    /**
     * Being lateinit, id has no default; if the JSON lacks it, reading id throws
     * UninitializedPropertyAccessException.
     */
    @JsonName("id")
    lateinit var id: String

    @JsonName("first_name")
    var firstName: String? = null

    @JsonName("middle_name")
    var middleName: String? = null

    @JsonName("last_name")
    var lastName: String? = null

    @JsonName("username")
    var username: String? = null

    /**
     * The JSON key outlet is stored as currentShopId.
     */
    @JsonName("outlet")
    var currentShopId: String? = null

    @JsonName("additional_outlets")
    var additionalOutlets: List<String>? = null

    @JsonName("email")
    var email: String? = null

    @JsonName("phone")
    var phone: String? = null

    @JsonName("avatar")
    var avatar: String? = null

    @JsonName("position")
    var position: String? = null

    @JsonName("roles")
    var roles: List<String>? = null

    @JsonName("company")
    var company: AuthConfigResponse? = null

    @JsonName("ibox_data")
    var iboxData: IboxData? = null
}
