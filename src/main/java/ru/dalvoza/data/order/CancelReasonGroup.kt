/*
 * Gson model of a named group of cancel reasons. Gson sets the lateinit fields by reflection, and
 * the private setters leave them read-only to other code.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class CancelReasonGroup {

    @field:JsonName("id")
    lateinit var id: String
        private set

    @field:JsonName("name")
    lateinit var name: String
        private set

    @field:JsonName("reasons")
    lateinit var reasons: List<ProductInfo>
        private set

}
