/*
 * Gson-mapped pair of optional bonuses, read from the JSON keys charge and burnout.
 */
package app.wallet

import com.google.gson.annotations.SerializedName as JsonName

class BonusSummary {
    @JsonName("charge")
    var charge: CustomerBonus? = null
        private set

    @JsonName("burnout")
    var burnout: CustomerBonus? = null
        private set
}
