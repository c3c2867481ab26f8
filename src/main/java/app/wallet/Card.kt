/*
 * Gson-mapped card whose id, number and issue time all stay raw strings.
 */
package app.wallet

import com.google.gson.annotations.SerializedName as JsonName

class Card {
    @JsonName("id")
    lateinit var id: String
        private set

    @JsonName("number")
    lateinit var number: String
        private set

    @JsonName("issued")
    lateinit var issued: String
        private set
}
