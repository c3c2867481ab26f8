package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import java.math.BigDecimal

/**
 * Part of the backend replacement (see BackendServer): the shop endpoints of the data-shop part,
 * i.e. catalog (products, categories, favourites), cart, orders and their payments, promotions and promo codes,
 * shops (outlets), pickup points and the home page's banner groups. Records are JSON objects kept in the server's
 * [BackendStore]; the catalog, shop, promotion, banner group and pickup point tables are filled through
 * [DataShopEndpoints.Companion] (by a test or a run that needs them), the cart, orders, favourites
 * and promo codes change through the endpoints. Every answer is computed from the store.
 */
class DataShopEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        registerCatalog(server)
        registerCart(server)
        registerOrders(server)
        registerPayments(server)
        registerPromotions(server)
        registerBanners(server)
        registerShops(server)
    }

    private fun registerCatalog(server: BackendServer) {
        server.shopGet("/api/products/") { call -> server.ok(page(call, sorted(call, matching(call)))) }
        // The filter attributes with the values (segments) that the matching products carry.
        server.shopGet("/api/product-filters/") { call ->
            val segments = matching(call).flatMap { product -> product.array("segments").map { it.asString } }.toSet()
            server.ok(call.store.table<JsonObject>(FILTERS).values.sortedBy { it.string("id") }.mapNotNull { attribute ->
                val values = attribute.array("values").filter { it.asJsonObject.string("segment") in segments }
                if (values.isEmpty()) null
                else attribute.deepCopy().apply { add("values", JsonArray().also { array -> values.forEach(array::add) }) }
            })
        }
        server.shopGet("/api/products/starred/") { call ->
            val starred = starred(call)
            server.ok(page(call, products(call.store).filter { it.string("id") in starred }))
        }
        server.shopPost("/api/products/star/") { call ->
            val ids = idList(call)
            ids.forEach { product(call.store, it) }
            starred(call).addAll(ids)
            server.ok(JsonObject())
        }
        server.shopPost("/api/products/unstar/") { call ->
            starred(call).removeAll(idList(call).toSet())
            server.ok(JsonObject())
        }
        // The promotions of the products whose ids are given (the cart's products), each once: the product's
        // own record of it over the promotions table's, with the promo code that the caller holds for it
        // (`promotion_code`) when the record has none.
        server.shopGet("/api/products/promotions/") { call ->
            val ids = call.query("id__in")?.split(',').orEmpty()
            val products = call.store.table<JsonObject>(PRODUCTS)
            server.ok(ids.mapNotNull { products[it] }.flatMap { it.array("promotions") }
                .map { if (it.isJsonObject) it.asJsonObject else JsonObject().apply { addProperty("id", it.asString) } }
                .distinctBy { it.string("id") }
                .map { named ->
                    val promotion = call.store.table<JsonObject>(PROMOTIONS)[named.string("id")]?.deepCopy() ?: JsonObject()
                    named.entrySet().forEach { (key, value) -> promotion.add(key, value) }
                    withCallerCode(call, promotion)
                })
        }
        server.shopGet("/api/products/{id}/") { call -> server.ok(product(call.store, call.pathParam("id"))) }
        server.shopGet("/api/products/{id}/recommend/") { call ->
            val product = product(call.store, call.pathParam("id"))
            val categories = categoriesOf(product)
            server.ok(page(call, products(call.store).filter {
                it.string("id") != product.string("id") && categoriesOf(it).any { id -> id in categories }
            }))
        }
        server.shopGet("/api/products/{id}/promotions/") { call ->
            server.ok(product(call.store, call.pathParam("id")).array("promotions"))
        }
        server.shopGet("/api/products/{id}/available/") { call ->
            val product = product(call.store, call.pathParam("id"))
            server.ok(sizesOf(product).map { size ->
                val count = stock(call.store, product.string("id")!!, size)
                // The shops that hold the size now: it can be picked up there (today and later alike).
                val pickup = JsonArray().also { array ->
                    call.store.table<JsonObject>(OUTLETS).keys.sorted().forEach { outlet ->
                        val inShop = outletStock(call.store, outlet, product.string("id")!!, size)
                        if (inShop > 0) array.add(JsonObject().apply { addProperty("outlet", outlet); addProperty("count", inShop) })
                    }
                }
                JsonObject().apply {
                    addProperty("size", size)
                    addProperty("available", count)
                    addProperty("available_for_cart", count)
                    add("pickup", pickup)
                    add("pickup_now", pickup.deepCopy())
                }
            })
        }
        server.shopGet("/api/product-categories/{id}/") { call ->
            server.ok(category(call.store, call.pathParam("id"))
                ?: throw BackendError(404, "no category ${call.pathParam("id")}"))
        }
        server.shopGet("/api/catalog/search/") { call ->
            val query = call.query("query").orEmpty().lowercase()
            val products = products(call.store).filter { it.string("name").orEmpty().lowercase().contains(query) }
            val categories = call.store.table<JsonObject>(CATEGORIES).values
                .filter { it.string("name").orEmpty().lowercase().contains(query) }
            server.ok(JsonObject().apply {
                add("categories", JsonArray().also { array -> categories.forEach { array.add(it) } })
                add("products", JsonArray().also { array -> products.forEach { array.add(it) } })
                addProperty("product_count", products.size)
            })
        }
    }

    private fun registerCart(server: BackendServer) {
        server.shopGet("/api/v2/cart/") { call ->
            server.ok(cartData(call, cart(call)))
        }
        server.shopPost("/api/v2/cart/") { call ->
            val items = call.body.array("items").map { it.asJsonObject }
            val lines = items.map { item ->
                val productId = item.string("product") ?: throw fieldError("product", "required")
                val product = call.store.table<JsonObject>(PRODUCTS)[productId]
                    ?: throw fieldError("product", "Product $productId does not exist")
                val size = item.string("size")
                if (size != null && sizesOf(product).isNotEmpty() && size !in sizesOf(product)) {
                    throw fieldError("size", "Product $productId has no size $size")
                }
                val count = item.get("count")?.asInt ?: 1
                if (count <= 0) throw fieldError("count", "Count must be positive")
                CartLine(productId, size, count)
            }
            val codes = call.body.array("promo_codes").mapNotNull { it.asJsonObject.string("code") }
            val cart = Cart(lines, codes, call.body.get("use_bonuses")?.asBoolean == true)
            if (call.body.get("save")?.asBoolean != false) {
                call.store.table<Cart>(CARTS)[owner(call)] = cart
            }
            server.ok(JsonObject().apply { add("cart", cartData(call, cart)) })
        }
    }

    private fun registerOrders(server: BackendServer) {
        server.shopPost("/api/v2/orders/") { call ->
            val body = call.body
            val requested = body.array("products").map { it.asJsonObject }
            val lines = if (requested.isNotEmpty()) {
                requested.map { CartLine(it.string("product")!!, it.string("size"), it.get("count")?.asInt ?: 1) }
            } else {
                cart(call).lines
            }
            if (lines.isEmpty()) throw fieldError("products", "The order has no products")
            val deliveryType = if (body.string("outlet") != null) "PICKUP" else "DELIVERY"
            if (deliveryType == "DELIVERY" && body.string("address") == null && body.string("pickup_point") == null) {
                throw fieldError("address", "An address is needed for delivery")
            }
            body.string("recipient_email")?.let { email ->
                if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) {
                    throw fieldError("recipient_email", "Enter a valid email address")
                }
            }
            body.array("promo_codes").mapNotNull { it.asJsonObject.string("code") }.forEach { code ->
                if (call.store.table<JsonObject>(PROMO_CODES).values.none { it.string("code") == code }) {
                    throw fieldError("promo_codes", "Promo code $code does not exist")
                }
            }
            lines.groupBy { it.productId to it.size }.forEach { (key, group) ->
                if (group.sumOf { it.count } > stock(call.store, key.first, key.second)) {
                    throw fieldError("products", "not enough items for ${key.first} ${key.second.orEmpty()}".trim())
                }
            }
            val id = call.store.nextId().toString()
            val items = lines.mapIndexed { index, line ->
                val product = product(call.store, line.productId)
                JsonObject().apply {
                    addProperty("id", "$id-${index + 1}")
                    addProperty("count", line.count)
                    addProperty("position", index + 1)
                    addProperty("price", priceOf(product).toPlainString())
                    add("product", product)
                    addProperty("size", line.size)
                    addProperty("state", "NEW")
                    addProperty("order_number", number(id))
                }
            }
            val codes = body.array("promo_codes").mapNotNull { it.asJsonObject.string("code") }
            val full = lines.fold(BigDecimal.ZERO) { sum, line ->
                sum + priceOf(product(call.store, line.productId)) * BigDecimal(line.count)
            }
            val afterPromo = full - percentOf(full, promoDiscount(call.store, codes).second)
            val spent = if (body.get("use_bonuses")?.asBoolean == true) bonuses(call, afterPromo) else BigDecimal.ZERO
            val total = afterPromo - spent
            val options = paymentOptions(call.store, total)
            val order = JsonObject().apply {
                addProperty("id", id)
                addProperty("number", number(id))
                addProperty("owner", owner(call))
                addProperty("delivery_type", deliveryType)
                addProperty("created", java.time.OffsetDateTime.now().toString())
                addProperty("state", "NEW")
                addProperty("total", total.toPlainString())
                addProperty("pay_now", total.toPlainString())
                add("promo_codes", JsonArray().apply { codes.forEach { add(it) } })
                addProperty("bonuses_spent", spent.toPlainString())
                addProperty("recipient_name", body.string("recipient_name"))
                addProperty("recipient_phone", body.string("recipient_phone"))
                addProperty("recipient_email", body.string("recipient_email"))
                addProperty("address", body.string("address"))
                body.get("address_details")?.takeIf { it.isJsonObject }?.let { add("address_details", it) }
                body.string("pickup_point")?.let { pickupPointId ->
                    add("pickup_point", call.store.table<JsonObject>(PICKUP_POINTS)[pickupPointId]
                        ?: throw fieldError("pickup_point", "Pickup point $pickupPointId does not exist"))
                }
                body.string("outlet")?.let { addProperty("outlet", it) }
                add("items", JsonArray().also { array -> items.forEach { array.add(it) } })
                add("available_payment_options", options)
                add("actions", BankPayments.actions(options, body.string("delivery_payment_option")))
            }
            call.store.table<JsonObject>(ORDERS)[id] = order
            // the spent bonuses leave the customer's balance
            call.store.table<JsonObject>("users")[owner(call)]?.takeIf { spent.signum() > 0 }?.let { user ->
                user.addProperty("balance", ((user.string("balance")?.toBigDecimalOrNull() ?: BigDecimal.ZERO) - spent).toPlainString())
            }
            if (requested.isEmpty()) call.store.table<Cart>(CARTS).remove(owner(call))
            server.json(201, order)
        }
        server.shopGet("/api/v2/orders/") { call ->
            val deliveryType = call.query("delivery_type")
            server.ok(page(call, orders(call).filter { deliveryType == null || it.string("delivery_type").equals(deliveryType, ignoreCase = true) }))
        }
        server.shopGet("/api/v2/orders/{id}/") { call -> server.ok(order(call)) }
        server.shopPost("/api/v2/orders/{order_id}/cancel/") { call ->
            val order = order(call, "order_id")
            if (order.string("state") == "CANCELED") throw fieldError("state", "The order is already canceled")
            order.addProperty("state", "CANCELED")
            order.add("actions", JsonArray())
            server.ok(order)
        }
    }

    /**
     * The shop's payment options (table [PAYMENT_OPTIONS]: id, name, `payment_type` {type, action})
     * offered for an order of [total], or for a cart once for each of its [deliveryTypes] (the
     * cart's options name theirs); the bank app's (type SBER) is available only while the shop has
     * a merchant at the bank ([setBankMerchant]).
     */
    private fun paymentOptions(store: BackendStore, total: BigDecimal, deliveryTypes: List<String?> = listOf(null), bonuses: BigDecimal? = null) = JsonArray().also { options ->
        val sum = total.toPlainString()
        store.table<JsonObject>(PAYMENT_OPTIONS).values.sortedBy { it.string("id") }.forEach { option ->
            val bankApp = option.getAsJsonObject("payment_type")?.string("type").equals("SBER", ignoreCase = true)
            val available = !bankApp || store.table<JsonObject>(BANK_MERCHANT)[BANK_MERCHANT] != null
            deliveryTypes.forEach { deliveryType ->
                options.add(option.deepCopy().apply {
                    deliveryType?.let { addProperty("delivery_type", it) }
                    addProperty("available", available)
                    if (!available) addProperty("error", "Payment in the bank's app is not available")
                    addProperty("total", sum)
                    addProperty("total_before_discount", sum)
                    addProperty("option_discount_amount", "0")
                    addProperty("pay_now", sum)
                    bonuses?.let { addProperty("bonus_discount_amount", it.toPlainString()); addProperty("can_use_bonuses", true) }
                })
            }
        }
    }

    /**
     * The order's payment (OrderCheckoutApi): a payment is opened for the caller's order with the
     * chosen option and the app's return address, and answered with its id and page; for the bank
     * app's payment (the request carries `app_deep_link`) the bank invoice that the shop registers
     * for it, with the merchant's API key and login as [setBankMerchant] set them (no merchant set:
     * the option is refused). Whether an invoice is paid is the bank's answer (stubs/gateway), never this one's.
     */
    private fun registerPayments(server: BackendServer) {
        server.shopPost("/api/orders/{id}/checkout/") { call ->
            val order = order(call)
            if (order.string("state") == "CANCELED") throw fieldError("state", "The order is canceled")
            val option = call.body.string("payment_option") ?: throw fieldError("payment_option", "Choose a payment option")
            val bankPayment = call.body.has("app_deep_link")
            val merchant = call.store.table<JsonObject>(BANK_MERCHANT)[BANK_MERCHANT]
            if (bankPayment && merchant == null) throw fieldError("payment_option", "Payment in the bank's app is not available")
            val paymentId = java.util.UUID.randomUUID().toString()
            val payment = JsonObject().apply {
                addProperty("id", paymentId)
                addProperty("order", order.string("id"))
                addProperty("payment_option", option)
                addProperty("return_url", call.body.string(if (bankPayment) "app_deep_link" else "return_url"))
                addProperty("confirmation_url", "${server.url}payments/$paymentId/")
                if (bankPayment) add("confirmation", JsonObject().apply {
                    addProperty("api_key", merchant!!.string("api_key"))
                    addProperty("merchant_login", merchant.string("merchant_login"))
                    addProperty("sbolBankInvoiceId", "invoice-" + paymentId.replace("-", ""))
                })
            }
            call.store.table<JsonObject>(PAYMENTS)[paymentId] = payment
            server.ok(payment)
        }
    }

    private fun registerPromotions(server: BackendServer) {
        server.shopGet("/api/promotions/") { call -> server.ok(page(call, promotions(call.store))) }
        // A promotion by its id or slug (the popup's), with the promo code that the caller holds for it.
        server.shopGet("/api/promotions/{id}/") { call ->
            server.ok(withCallerCode(call, promotion(call.store, call.pathParam("id")).deepCopy()))
        }
        server.shopPost("/api/promotions/{promotion}/register/") { call ->
            val promotion = promotion(call.store, call.pathParam("promotion"))
            val owner = owner(call)
            val codes = call.store.table<JsonObject>(PROMO_CODES)
            val existing = codes.values.firstOrNull {
                it.string("owner") == owner && it.string("promotion") == promotion.string("id")
            }
            val code = existing ?: JsonObject().apply {
                val id = call.store.nextId().toString()
                addProperty("id", id)
                addProperty("owner", owner)
                addProperty("promotion", promotion.string("id"))
                addProperty("code", "P$id")
                addProperty("state", "ISSUED")
                addProperty("name", promotion.string("name"))
                codes[id] = this
            }
            server.ok(withPromotion(call, code))
        }
        server.shopGet("/api/promocodes/") { call ->
            val promotion = call.query("promotion")
            val state = call.query("state")
            server.ok(page(call, call.store.table<JsonObject>(PROMO_CODES).values
                .filter { it.string("owner") == owner(call) }
                .filter { promotion == null || it.string("promotion") == promotion }
                .filter { state == null || it.string("state") == state }
                .sortedBy { it.string("id")!!.toLong() }
                .map { withPromotion(call, it) }))
        }
        server.shopGet("/api/promocodes/{id}/") { call ->
            val code = call.store.table<JsonObject>(PROMO_CODES)[call.pathParam("id")]
            if (code == null || code.string("owner") != owner(call)) throw BackendError(404, "no promo code")
            server.ok(withPromotion(call, code))
        }
    }

    /**
     * Banner groups (table [BANNER_GROUPS], by name: `{"id", "name", "title", "banners": [places]}`):
     * `api/banners/?group=` gives the group's places (none for a group the store lacks),
     * `api/banner-groups/{group_name}/` the whole group.
     */
    private fun registerBanners(server: BackendServer) {
        server.shopGet("/api/banners/") { call ->
            val group = call.store.table<JsonObject>(BANNER_GROUPS)[call.query("group").orEmpty()]
            server.ok(group?.array("banners").orEmpty())
        }
        server.shopGet("/api/banner-groups/{group_name}/") { call ->
            server.ok(call.store.table<JsonObject>(BANNER_GROUPS)[call.pathParam("group_name")]
                ?: throw BackendError(404, "no banner group ${call.pathParam("group_name")}"))
        }
    }

    private fun registerShops(server: BackendServer) {
        server.shopGet("/api/v2/outlets/") { call ->
            server.ok(call.store.table<JsonObject>(OUTLETS).values.sortedBy { it.string("id") })
        }
        server.shopGet("/api/v2/outlets/{id}/") { call ->
            server.ok(call.store.table<JsonObject>(OUTLETS)[call.pathParam("id")]
                ?: throw BackendError(404, "no outlet ${call.pathParam("id")}"))
        }
        server.shopGet("/api/pickup-points/") { call ->
            server.ok(call.store.table<JsonObject>(PICKUP_POINTS).values.sortedBy { it.string("id") }.map { point ->
                JsonObject().apply {
                    listOf("id", "ext_id", "latitude", "longitude", "type").forEach { add(it, point.get(it)) }
                }
            })
        }
        server.shopPost("/api/cart/delivery/") { call ->
            // Delivery of the given lines to a pickup point (its own cost and days) or to an address.
            val lines = call.body.array("items").map { it.asJsonObject }
            if (lines.isEmpty()) throw fieldError("items", "Nothing to deliver")
            lines.forEach { product(call.store, it.string("product") ?: throw fieldError("items", "product required")) }
            val place = call.body.string("pickup_point")?.let { id ->
                call.store.table<JsonObject>(PICKUP_POINTS)[id] ?: throw fieldError("pickup_point", "Pickup point $id does not exist")
            }
            if (place == null && call.body.string("query").isNullOrBlank()) throw fieldError("query", "An address is needed")
            // An address that the address book marks undeliverable is out of the courier's reach.
            call.body.string("query")?.takeIf { place == null }?.let { query ->
                val known = call.store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES).values
                    .firstOrNull { it.string("text") == query || it.string("name") == query }
                if (known?.get("deliverable")?.asBoolean == false) throw fieldError("query", "No delivery to $query")
            }
            val days = place?.get("delivery_days")?.asLong ?: 2L
            server.ok(JsonObject().apply {
                addProperty("delivery_cost", place?.get("delivery_cost")?.asDouble ?: 0.0)
                addProperty("delivery_date", java.time.LocalDate.now().plusDays(days).toString())
            })
        }
        server.shopGet("/api/pickup-points/{id}/") { call ->
            server.ok(call.store.table<JsonObject>(PICKUP_POINTS)[call.pathParam("id")]
                ?: throw BackendError(404, "no pickup point ${call.pathParam("id")}"))
        }
    }

    private fun BackendServer.shopGet(path: String, handler: (BackendCall) -> MockResponse) =
        get(path) { call -> answer(call, handler) }

    private fun BackendServer.shopPost(path: String, handler: (BackendCall) -> MockResponse) =
        post(path) { call -> answer(call, handler) }

    private fun BackendServer.answer(call: BackendCall, handler: (BackendCall) -> MockResponse): MockResponse =
        try {
            handler(call)
        } catch (e: FieldError) {
            fieldError(400, e.field, e.message)
        }

    /** A cart line as the server keeps it. */
    class CartLine(val productId: String, val size: String?, val count: Int)

    class Cart(val lines: List<CartLine>, val promoCodes: List<String>, val useBonuses: Boolean = false)

    private fun cart(call: BackendCall): Cart =
        call.store.table<Cart>(CARTS)[owner(call)] ?: Cart(emptyList(), emptyList())

    /**
     * The cart as the app reads it: its lines with their products, stock and totals, and the outlets that
     * hand it over (`{"outlet", "count", "estimated_delivery"}`): `pickup_now` the outlets whose own stock
     * ([setOutletStock]) holds every line, `pickup` every outlet while the warehouse stock holds every line
     * (brought there in [PICKUP_DAYS] days).
     * Payment options for `pickup_now` are offered only while some outlet holds the whole cart.
     */
    private fun cartData(call: BackendCall, cart: Cart): JsonObject {
        var total = BigDecimal.ZERO
        var before = BigDecimal.ZERO
        val items = JsonArray()
        val outlets = call.store.table<JsonObject>(OUTLETS).keys.sorted()
        val pickupDate = java.time.LocalDate.now().plusDays(PICKUP_DAYS).toString()
        fun quantities(counts: Map<String, Int>, date: String?) = JsonArray().also { array ->
            counts.forEach { (outlet, count) ->
                array.add(JsonObject().apply {
                    addProperty("outlet", outlet)
                    addProperty("count", count)
                    date?.let { addProperty("estimated_delivery", it) }
                })
            }
        }
        val units = cart.lines.sumOf { it.count }
        val nowOutlets = outlets.filter { outlet ->
            cart.lines.isNotEmpty() && cart.lines.all { outletStock(call.store, outlet, it.productId, it.size) >= it.count }
        }
        val laterOutlets = outlets.takeIf { cart.lines.isNotEmpty() && cart.lines.all { stock(call.store, it.productId, it.size) >= it.count } }.orEmpty()
        val (code, percent) = promoDiscount(call.store, cart.promoCodes)
        var promoDiscount = BigDecimal.ZERO
        cart.lines.forEachIndexed { index, line ->
            val product = product(call.store, line.productId)
            val count = BigDecimal(line.count)
            total += priceOf(product) * count
            before += (product.string("old_price")?.toBigDecimalOrNull() ?: priceOf(product)).max(priceOf(product)) * count
            val stock = stock(call.store, line.productId, line.size)
            val lineDiscount = percentOf(priceOf(product) * count, percent)
            promoDiscount += lineDiscount
            items.add(JsonObject().apply {
                addProperty("id", "${index + 1}")
                addProperty("count", line.count)
                addProperty("size", line.size)
                addProperty("available", stock)
                addProperty("available_for_cart", stock)
                add("product", product)
                if (code != null) {
                    addProperty("promo_code", code)
                    addProperty("promo_discount", percent)
                    addProperty("promo_discount_amount", lineDiscount)
                    addProperty("promo_price", priceOf(product) - percentOf(priceOf(product), percent))
                    addProperty("online_promo_price", lineDiscount)
                    addProperty("online_discount_percent", percent)
                }
            })
        }
        val bonuses = bonuses(call, total - promoDiscount)
        val payable = total - promoDiscount - (if (cart.useBonuses) bonuses else BigDecimal.ZERO)
        val promoCodes = JsonArray()
        cart.promoCodes.forEach { code ->
            val issued = call.store.table<JsonObject>(PROMO_CODES).values.firstOrNull { it.string("code") == code }
            promoCodes.add(JsonObject().apply {
                addProperty("code", code)
                if (issued == null) {
                    add("error", JsonObject().apply {
                        addProperty("code", "invalid")
                        addProperty("detail", "Promo code $code does not exist")
                    })
                } else {
                    add("promotion", JsonObject().apply {
                        addProperty("id", issued.string("promotion"))
                        addProperty("name", issued.string("name"))
                    })
                }
            })
        }
        return JsonObject().apply {
            add("items", items)
            addProperty("items_discount_amount", (before - total).toPlainString())
            add("delivery_payment_options", paymentOptions(call.store, payable, listOfNotNull("pickup", "pickup_now".takeIf { nowOutlets.isNotEmpty() }, "delivery"), bonuses))
            add("pickup_now", quantities(nowOutlets.associateWith { units }, null))
            add("pickup", quantities(laterOutlets.associateWith { units }, pickupDate))
            add("promo_codes", promoCodes)
            addProperty("promo_discount_amount", promoDiscount.toPlainString())
            addProperty("total", payable.toPlainString())
            addProperty("total_before_discount", before.toPlainString())
            addProperty("bonus_discount_amount", bonuses.toPlainString())
            addProperty("use_bonuses", cart.useBonuses)
        }
    }

    /** The first of [codes] that the store issued with the largest percent off (its promotion's `discount`), and that percent. */
    private fun promoDiscount(store: BackendStore, codes: List<String>): Pair<String?, Int> =
        codes.mapNotNull { code ->
            val issued = store.table<JsonObject>(PROMO_CODES).values.firstOrNull { it.string("code") == code } ?: return@mapNotNull null
            val discount = store.table<JsonObject>(PROMOTIONS)[issued.string("promotion")]?.get("discount")?.takeIf { it.isJsonObject }?.asJsonObject
            code to (discount?.takeIf { it.string("type").equals("percent", ignoreCase = true) }?.get("value")?.asInt ?: 0)
        }.maxByOrNull { it.second } ?: (null to 0)

    private fun percentOf(sum: BigDecimal, percent: Int): BigDecimal =
        (sum * BigDecimal(percent)).divide(BigDecimal(100), 2, java.math.RoundingMode.HALF_UP).stripTrailingZeros()

    /** The bonuses that the signed-in caller can spend on [total]: their balance, at most the total (none for a guest). */
    private fun bonuses(call: BackendCall, total: BigDecimal): BigDecimal {
        if (owner(call) == GUEST) return BigDecimal.ZERO
        val balance = call.store.table<JsonObject>("users")[owner(call)]?.string("balance")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return balance.min(total).max(BigDecimal.ZERO)
    }

    private fun orders(call: BackendCall): List<JsonObject> =
        call.store.table<JsonObject>(ORDERS).values
            .filter { it.string("owner") == owner(call) }
            .sortedByDescending { it.string("id")!!.toLong() }
            .onEach { BankPayments.settle(call.store, it) }

    private fun order(call: BackendCall, name: String = "id"): JsonObject {
        val order = call.store.table<JsonObject>(ORDERS)[call.pathParam(name)]
        if (order == null || order.string("owner") != owner(call)) throw BackendError(404, "no order ${call.pathParam(name)}")
        return BankPayments.settle(call.store, order)
    }

    private fun number(id: String) = "A-" + id.padStart(6, '0')

    /** The signed-in user, or one shared guest when the request carries no token. */
    private fun owner(call: BackendCall): String =
        if (call.header("Authorization") == null) GUEST else call.userId()

    private fun starred(call: BackendCall): MutableSet<String> =
        call.store.table<MutableSet<String>>(STARRED).getOrPut(owner(call)) { java.util.concurrent.ConcurrentHashMap.newKeySet() }

    private fun idList(call: BackendCall): List<String> =
        JsonParser.parseString(call.bodyText.ifBlank { "[]" }).asJsonArray.map { it.asString }

    private fun products(store: BackendStore) = store.table<JsonObject>(PRODUCTS).values.sortedBy { it.string("id") }

    /** The product with the id or, as the home slider asks, the article. */
    private fun product(store: BackendStore, id: String): JsonObject =
        store.table<JsonObject>(PRODUCTS)[id] ?: products(store).firstOrNull { it.string("article") == id }
            ?: throw BackendError(404, "no product $id")

    /** The category with the id or slug (the catalog tab asks for the slug "catalog"). */
    private fun category(store: BackendStore, idOrSlug: String): JsonObject? =
        store.table<JsonObject>(CATEGORIES)[idOrSlug] ?: store.table<JsonObject>(CATEGORIES).values.firstOrNull { it.string("slug") == idOrSlug }

    /** The id of the category [idOrSlug] names and of every category below it (by their `parent`). */
    private fun categoryTree(store: BackendStore, idOrSlug: String): Set<String> {
        val tree = mutableSetOf(category(store, idOrSlug)?.string("id") ?: idOrSlug)
        while (tree.addAll(store.table<JsonObject>(CATEGORIES).values.filter { it.string("parent") in tree }.mapNotNull { it.string("id") })) Unit
        return tree
    }

    private fun promotions(store: BackendStore) = store.table<JsonObject>(PROMOTIONS).values.sortedBy { it.string("id") }

    /** A promo code as the app reads it: with its promotion's record in place of the id. */
    private fun withPromotion(call: BackendCall, code: JsonObject): JsonObject =
        code.deepCopy().apply { add("promotion", promotion(call.store, code.string("promotion")!!)) }

    private fun promotion(store: BackendStore, idOrSlug: String): JsonObject =
        store.table<JsonObject>(PROMOTIONS)[idOrSlug]
            ?: store.table<JsonObject>(PROMOTIONS).values.firstOrNull { it.string("slug") == idOrSlug }
            ?: throw BackendError(404, "no promotion $idOrSlug")

    /** The promotion with the promo code that the caller holds for it (`promotion_code`) when the record has none. */
    private fun withCallerCode(call: BackendCall, promotion: JsonObject): JsonObject {
        val code = call.store.table<JsonObject>(PROMO_CODES).values
            .firstOrNull { it.string("owner") == owner(call) && it.string("promotion") == promotion.string("id") }
        if (code != null && !promotion.has("promotion_code")) promotion.add("promotion_code", JsonObject().apply {
            addProperty("code", code.string("code")); add("actions", JsonArray().apply { add("USE") })
        })
        return promotion
    }

    private fun priceOf(product: JsonObject) = product.string("price")?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    private fun categoriesOf(product: JsonObject) = product.array("categories").map { it.asString }

    private fun sizesOf(product: JsonObject) = product.array("size_properties").map { it.asJsonObject.string("size")!! }

    private fun stock(store: BackendStore, productId: String, size: String?): Int =
        store.table<Int>(STOCK)[stockKey(productId, size)] ?: 0

    private fun outletStock(store: BackendStore, outlet: String, productId: String, size: String?): Int =
        store.table<Int>(OUTLET_STOCK)["$outlet/${stockKey(productId, size)}"] ?: 0

    /** A page of [items] as the paged endpoints answer it (`page` from 1, `page_size`). */
    private fun page(call: BackendCall, items: List<JsonObject>): JsonObject {
        val size = call.query("page_size")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val number = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val from = ((number - 1) * size).coerceAtMost(items.size)
        val to = (from + size).coerceAtMost(items.size)
        return JsonObject().apply {
            addProperty("count", items.size)
            add("results", JsonArray().also { array -> items.subList(from, to).forEach { array.add(it) } })
            addProperty("next", if (to < items.size) "?page=${number + 1}" else null)
            addProperty("previous", if (number > 1) "?page=${number - 1}" else null)
        }
    }

    private fun fieldError(field: String, message: String) = FieldError(field, message)

    /**
     * The products that the query's ids, segments (product sets), category, search text and promotion select; the
     * search text finds a product by its name, or by one of its `barcodes` whole (the scanner searches a scanned code).
     */
    private fun matching(call: BackendCall): List<JsonObject> {
        val ids = call.query("id__in")?.split(',')?.filter { it.isNotBlank() }
        val category = call.query("category")?.let { categoryTree(call.store, it) }
        val search = call.query("search")?.lowercase()
        val promotion = call.query("promotion")
        val segments = call.request.requestUrl?.queryParameterValues("segment")?.filterNotNull().orEmpty()
        return products(call.store).filter { product ->
            (ids == null || product.string("id") in ids) &&
                (segments.isEmpty() || product.array("segments").any { it.asString in segments }) &&
                (category == null || categoriesOf(product).any { it in category }) &&
                (search == null || product.string("name").orEmpty().lowercase().contains(search) ||
                    product.array("barcodes").any { it.asString.lowercase() == search }) &&
                (promotion == null || product.array("promotions").any { it.asJsonObject.string("id") == promotion })
        }
    }

    /** [items] in the order that the query's `sort` asks (SortKeys): by price up or down; else as stored. */
    private fun sorted(call: BackendCall, items: List<JsonObject>) = when (call.query("sort")) {
        "increase_price" -> items.sortedBy { priceOf(it) }
        "decrease_price" -> items.sortedByDescending { priceOf(it) }
        else -> items
    }

    /** A rejected field: answered as 400 with `[{"code", "field", "message"}]`. */
    private class FieldError(val field: String, override val message: String) : RuntimeException(message)

    companion object {
        const val PRODUCTS = "shop.products"
        const val CATEGORIES = "shop.categories"
        const val STOCK = "shop.stock"
        const val CARTS = "shop.carts"
        const val ORDERS = "shop.orders"
        const val PROMOTIONS = "shop.promotions"
        const val PROMO_CODES = "shop.promocodes"
        const val OUTLETS = "shop.outlets"
        const val PICKUP_POINTS = "shop.pickup-points"
        const val STARRED = "shop.starred"
        const val FILTERS = "shop.filters"
        const val BANNER_GROUPS = "shop.banner-groups"
        const val GUEST = "guest"
        const val PAYMENTS = "shop.payments"
        const val PAYMENT_OPTIONS = "shop.payment-options"
        const val BANK_MERCHANT = "shop.bank-merchant"
        const val OUTLET_STOCK = "shop.outlet-stock"

        /** Days in which the warehouse's goods reach an outlet for pickup. */
        const val PICKUP_DAYS = 2L

        fun stockKey(productId: String, size: String?) = "$productId/${size.orEmpty()}"

        /** Adds [record] (a JSON object with an "id") to [table] of the store. */
        fun put(store: BackendStore, table: String, record: JsonObject) {
            store.table<JsonObject>(table)[record.string("id")!!] = record
        }

        /**
         * The shop's merchant at the bank: the API key and login that its bank payments carry, and the
         * bank gateway's address that the server asks whether an invoice is paid (none: it never learns).
         */
        fun setBankMerchant(store: BackendStore, apiKey: String, merchantLogin: String?, gatewayUrl: String? = null) {
            store.table<JsonObject>(BANK_MERCHANT)[BANK_MERCHANT] = JsonObject().apply {
                addProperty("api_key", apiKey)
                addProperty("merchant_login", merchantLogin)
                addProperty("gateway_url", gatewayUrl)
            }
        }

        /** Sets the stock of a product's size. */
        fun setStock(store: BackendStore, productId: String, size: String?, count: Int) {
            store.table<Int>(STOCK)[stockKey(productId, size)] = count
        }

        /** Sets the stock of a product's size in the outlet [outlet] (what it hands over at once). */
        fun setOutletStock(store: BackendStore, outlet: String, productId: String, size: String?, count: Int) {
            store.table<Int>(OUTLET_STOCK)["$outlet/${stockKey(productId, size)}"] = count
        }

        private fun JsonObject.string(name: String): String? =
            get(name)?.takeUnless { it.isJsonNull }?.asString

        private fun JsonObject.array(name: String): List<JsonElement> =
            get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList().orEmpty()
    }
}
