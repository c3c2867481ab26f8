/*
 * Holds one important date as the server returns it. Unlike the request body, date_type arrives
 * here as a nested type object, not an id.
 */
package ru.dalvoza.data.syrinix

import com.google.gson.annotations.SerializedName

data class ImportantDateResponse(
    @SerializedName("id") var id: String,
    @SerializedName("date") var date: String,
    @SerializedName("date_type") var dateType: ImportantDateTypeResponse?,
    @SerializedName("name") var name: String,
    @SerializedName("person_name") var personName: String,
)
