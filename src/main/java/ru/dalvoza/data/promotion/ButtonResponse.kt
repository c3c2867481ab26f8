/*
 * Gson model of a button label; the name is lateinit.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class ButtonResponse {
    @b_2("name")
    lateinit var name: String
}
