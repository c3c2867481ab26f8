/*
 * Gson model for one outlet activity, read as an id and name pair.
 */
package ru.dalvoza.data.shop

import com.google.gson.annotations.SerializedName as b_2

class ActivityDto {

    @b_2("id")
    lateinit var id: String
        private set

    @b_2("name")
    lateinit var name: String
        private set
}
