/*
 * Name parts of one suggestion, filled from the data object of each SuggestItem; any field stays
 * null when absent.
 */
package ru.dalvoza.data.profile

import com.google.gson.annotations.SerializedName

class FioParts {
    @SerializedName("gender")
    var gender: String? = null
        private set
    @SerializedName("name")
    var name: String? = null
        private set
    @SerializedName("patronymic")
    var patronymic: String? = null
        private set
    @SerializedName("surname")
    var surname: String? = null
        private set
}
