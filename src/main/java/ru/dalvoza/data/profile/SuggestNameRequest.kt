/*
 * Body for name suggestions: the query text and requested parts, with name fixed to fio and count
 * fixed to 10.
 */
package ru.dalvoza.data.profile

import com.google.gson.annotations.SerializedName

class SuggestNameRequest(parts: List<String>, query: String) {

    @SerializedName("name")
    val name: String = "fio"

    @SerializedName("query")
    val query: String = query

    @SerializedName("count")
    val count: Int = 10

    @SerializedName("parts")
    val parts: List<String> = parts
}
