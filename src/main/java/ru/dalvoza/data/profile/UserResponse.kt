/*
 * Gson model of the user that the profile endpoints return. Birthday, balance and its update date
 * stay strings until toUser parses them. products holds the product ids passed to the favorites
 * cache, and gender is the only non-nullable field.
 */
package ru.dalvoza.data.profile

import com.google.gson.annotations.SerializedName

class UserResponse(
    @SerializedName("id")
    val id: String?,

    @SerializedName("gender")
    val gender: String,

    @SerializedName("first_name")
    val firstName: String?,

    @SerializedName("middle_name")
    val middleName: String?,

    @SerializedName("last_name")
    val lastName: String?,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("email")
    var email: String?,

    @SerializedName("pending_mail")
    var pendingEmail: String?,

    @SerializedName("birthday")
    val birthday: String?,

    @SerializedName("balance")
    var balance: String?,

    @SerializedName("balance_updated")
    var balanceUpdateDate: String?,

    @SerializedName("products")
    var products: List<String>?
)
