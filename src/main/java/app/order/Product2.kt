/*
 * Gson model for a product in an order line.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.common.Media

class Product2 {
    @b_2("name")
    lateinit var name: String

    @b_2("id")
    lateinit var id: String

    /**
     * Price and article are kept as text, and each lateinit field throws if it is read while
     * unset.
     */
    @b_2("price")
    lateinit var price: String

    @b_2("article")
    lateinit var article: String

    @b_2("images")
    var images: List<Media>? = null
}
