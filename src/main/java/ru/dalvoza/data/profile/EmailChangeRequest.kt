/*
 * Body of the email change request, sent under the key email.
 */
package ru.dalvoza.data.profile

import com.google.gson.annotations.SerializedName

class EmailChangeRequest(
    @SerializedName("email")
    val email: String)
