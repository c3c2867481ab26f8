/*
 * One name suggestion, whose FioParts come from the data field; reading item before it is set
 * throws.
 */
package ru.dalvoza.data.profile

import com.google.gson.annotations.SerializedName

class SuggestItem {
    @SerializedName("data")
    lateinit var item: FioParts
}
