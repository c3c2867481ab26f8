/*
 * The result for one submitted promo code: the code, which is lateinit, plus a nullable promotion
 * and a nullable error detail.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class PromoCodeResult {
    @b_2("code")
    lateinit var code: String

    @b_2("promotion")
    var promotion: NamedIdResponse? = null

    @b_2("error")
    var error: ErrorDetail? = null
}
