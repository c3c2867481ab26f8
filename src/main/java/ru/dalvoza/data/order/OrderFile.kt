/*
 * Gson model holding one file string; reading it before Gson has set it throws.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

@Suppress("unused")
class OrderFile {
    @field:JsonName("file")
    lateinit var file: String
}
