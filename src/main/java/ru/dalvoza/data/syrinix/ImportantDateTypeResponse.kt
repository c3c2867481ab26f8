/*
 * Holds one important-date type as the server returns it. The JSON key "gender" holds a list of
 * strings, which the mapper turns into Gender values.
 */
package ru.dalvoza.data.syrinix

import com.google.gson.annotations.SerializedName

data class ImportantDateTypeResponse(
    @SerializedName("gender") var genders: List<String>,
    @SerializedName("id") var id: String,
    @SerializedName("is_shortlisted") var isShortlisted: Boolean,
    @SerializedName("name") var name: String,
    @SerializedName("sort") var sort: Int,
    @SerializedName("icon") var icon: String,
)
