/*
 * Checks the parsers that turn incoming intents into routes. These are web links for the cart, a
 * shop and an order, and push extras for an order, a sale and a product. Each parser returns null
 * when the link's host, path or required parameters don't match, or when an extra is blank. The
 * cart route is also written to a Parcel and read back to show that every field survives.
 */
package ru.dalvoza.customer.presentation.route

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.presentation.deeplinks.ProductRouteParser

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkParsersTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A VIEW intent carrying the URL as its data, as a tapped link arrives.
     */
    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun cartDirectLinkBecomesRouteThatSurvivesParcel() {
        // !! fails the test if the parser returns null for a link it should accept.
        val route = CartDirectDeepLinkParser(context)
            .map(link("https://shop.example/cart-direct?product=p1&size=42&barcode=b1&outlet=s1"))!!

        val parcel = Parcel.obtain()
        route.writeToParcel(parcel, 0)
        // Rewinds to the start. Otherwise reading would begin after the written data.
        parcel.setDataPosition(0)
        val restored = CartDirectRoute.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        // Each query parameter lands in its field: barcode to barcode, product to productId, size
        // to sizeQuantities, and outlet to shopId.
        assertEquals(listOf("b1", "p1", "42", "s1"), listOf(restored.barcode, restored.productId, restored.sizeQuantities, restored.shopId))
    }

    @Test
    fun cartDirectLinkWithoutRequiredParameterOrFromOtherHostIsIgnored() {
        val parser = CartDirectDeepLinkParser(context)
        // No size parameter, so the link is refused.
        assertNull(parser.map(link("https://shop.example/cart-direct?product=p1&barcode=b1")))
        // A different host, and the path is split into segments, so it is refused even with every
        // parameter present.
        assertNull(parser.map(link("https://other.example/cart/direct?product=p1&barcode=b1&outlet=s1")))
        // An intent with no data at all.
        assertNull(parser.map(Intent()))
    }

    @Test
    fun shopLinkTakesIdFromLastSegmentOnDevHost() {
        // The dev subdomain is accepted, and the id is the path's last segment.
        assertEquals("77", ShopDeepLinkParser(context).map(link("https://dev.shop.example/shop/77"))!!.shopId)
        // A path with no id segment gives no route.
        assertNull(ShopDeepLinkParser(context).map(link("https://shop.example/shops")))
    }

    @Test
    fun orderLinkAndOrderPushExtraBothOpenTheOrderAndBlankIdsOpenNothing() {
        assertEquals("o-15", OrderDeepLinkParser(context).map(link("https://shop.example/order/o-15"))!!.orderId)
        assertNull(OrderDeepLinkParser(context).map(link("https://shop.example/orders")))
        assertEquals("o-16", OrderExtraParser().map(Intent().putExtra("extra.ORDER_ID", "o-16"))!!.orderId)
        // An id of only whitespace counts as blank, so no route is made.
        assertNull(OrderExtraParser().map(Intent().putExtra("extra.ORDER_ID", " ")))
    }

    @Test
    fun saleAndProductPushExtrasOpenTheirScreensAndBlankIdsOpenNothing() {
        assertEquals("s-3", SaleRouteParser().map(Intent().putExtra("extra.SALE_ID", "s-3"))!!.saleId)
        assertNull(SaleRouteParser().map(Intent().putExtra("extra.SALE_ID", "")))
        val product = ProductRouteParser().map(Intent().putExtra("extra.PRODUCT_ID", "a-9"))!!
        // A product opened from an extra carries the article and no size.
        assertEquals(listOf("a-9", null), listOf(product.article, product.size))
        // The product parser reads only its own extra and ignores an order id.
        assertNull(ProductRouteParser().map(Intent().putExtra("extra.ORDER_ID", "o-1")))
    }
}
