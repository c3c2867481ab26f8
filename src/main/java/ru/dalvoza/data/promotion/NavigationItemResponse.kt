/*
 * Gson model of a navigation target; the mapper turns each null field into an empty string.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class NavigationItemResponse {
    @b_2("name")
    var name: String? = null

    @b_2("type")
    var type: String? = null

    @b_2("value")
    var value: String? = null
}
