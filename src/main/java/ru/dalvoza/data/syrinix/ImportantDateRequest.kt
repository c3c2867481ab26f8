/*
 * Holds the JSON body for creating an important date: the date is an already formatted string and
 * the date type is sent only as an optional id.
 */
package ru.dalvoza.data.syrinix

import com.google.gson.annotations.SerializedName

data class ImportantDateRequest(
    @SerializedName("date") private val date: String,
    @SerializedName("date_type") private val dateTypeId: String?,
    @SerializedName("name") private val name: String,
    @SerializedName("person_name") private val personName: String,
)
