/*
 * PATCH body for user updates, holding the editable profile fields as private nullable values that
 * are serialized under their JSON keys.
 */
package ru.dalvoza.data.profile

import com.google.gson.annotations.SerializedName

class UserUpdateRequest(
    @SerializedName("gender")
    private val gender: String?,

    @SerializedName("first_name")
    private val firstName: String?,

    @SerializedName("middle_name")
    private val middleName: String?,

    @SerializedName("last_name")
    private val lastName: String?,

    @SerializedName("birthday")
    private val birthday: String?)
