/*
 * Gson-mapped bonus record with value-based equality, hashing and printing over all ten fields.
 * Gson fills the fields by reflection, and outside code can only read them. The lateinit fields
 * stay uninitialised when the JSON lacks their key, so equals, hashCode and toString throw on such
 * an instance. CustomerBonusMapper reads these fields to build a Bonus.
 */
package app.wallet

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName as JsonName

class CustomerBonus {
    @JsonName("id")
    lateinit var id: String
        private set

    @JsonName("created")
    lateinit var created: String
        private set

    @JsonName("name")
    lateinit var name: String
        private set

    @JsonName("description")
    var description: String? = null
        private set

    @JsonName("amount")
    var amount: BigDecimal? = null
        private set

    @JsonName("type")
    var type: String? = null
        private set

    @JsonName("start")
    lateinit var start: String
        private set

    @JsonName("end")
    lateinit var end: String
        private set

    /**
     * Typed as Any, so Gson fills this and promotion with whatever generic map, list, number or
     * string the JSON holds.
     */
    @JsonName("order_item")
    var orderItem: Any? = null
        private set

    @JsonName("promotion")
    var promotion: Any? = null
        private set

    /**
     * BigDecimal equality counts scale, so amounts 1.0 and 1.00 make two bonuses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerBonus) return false

        if (id != other.id) return false
        if (created != other.created) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (amount != other.amount) return false
        if (type != other.type) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (orderItem != other.orderItem) return false
        if (promotion != other.promotion) return false

        return true
    }

    /**
     * Uses the same fields as equals with the usual 31 multiplier, and a null field adds 0, so
     * equal bonuses hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + (orderItem?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerBonusResponse(id=$id, created=$created, name=$name, description=$description, " +
                "amount=$amount, type=$type, start=$start, end=$end, orderItem=$orderItem, promotion=$promotion)"
    }
}
