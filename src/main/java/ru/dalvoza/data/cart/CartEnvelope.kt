/*
 * Gson wrapper whose only key, "cart", holds the CartData; reading cart throws if the key was
 * absent.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class CartEnvelope {
    @b_2("cart")
    lateinit var cart: CartData
}
