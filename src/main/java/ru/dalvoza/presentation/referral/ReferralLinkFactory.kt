/*
 * Builds shareable web links for products, the cart and catalog listings, each on the host that
 * GetWebHost resolves when the returned Single runs. Product and cart links are ReferralLink
 * values with a resource type and a map of query parameters, while catalog listings come back as a
 * plain URL string.
 */
package ru.dalvoza.presentation.referral

import io.reactivex.Single
import referral2.ReferralLink
import referral2.SingleValue
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.domain.referral.ReferralLinkResourceType
import sorting.toQueryValue

class ReferralLinkFactory(private val getWebHost: GetWebHost) {

    fun product(
        productArticle: String,
        chosenProductSize: String?
    ): Single<ReferralLink> {
        // The product article serves as both the last path segment and the resource id, and size
        // is added only when one was chosen.
        return createLink {
            ReferralLink(
                "https://$it/catalog/products/$productArticle/",
                ReferralLinkResourceType.PRODUCT,
                productArticle,
               params = sequence {
                if (chosenProductSize != null) {
                    yield("size" to SingleValue(chosenProductSize))
                }
            }.toMap()
            )
        }
    }

    fun cart(
        productId: String,
        chosenProductSize: String?,
        barcode: String,
        outlet: String?
    ): Single<ReferralLink> = createLink {
        ReferralLink(
            "https://$it/cart/direct/",
            ReferralLinkResourceType.CART,
            params = sequence {
                if (chosenProductSize != null) {
                    yield("size" to SingleValue(chosenProductSize))
                }
                yield("product" to SingleValue(productId))
                yield("barcode" to SingleValue(barcode))
                if (outlet != null) {
                    yield("outlet" to SingleValue(outlet))
                }
            }.toMap()
        )
    }

    /** A link to [resource] alone, which the backend builds (the employee's referral link). */
    fun generate(resource: ReferralLinkResourceType): Single<ReferralLink> =
        Single.just(ReferralLink(null, resource, null, emptyMap()))

    /**
     * Shared by product and cart, it puts off building the link until the host is known.
     */
    private fun createLink(block: (host: String) -> ReferralLink): Single<ReferralLink> =
        getWebHost.invoke().map(block)

    fun categoryString(
        categoryId: String, segments: Set<String>, sort: ProductsSort): Single<String> =
            getWebHost.invoke().map { host ->
        val stringBuilder = StringBuilder("https://$host/catalog/")
        stringBuilder.append("?category=$categoryId")
        for (segment in segments) {
            stringBuilder.append("&segment=$segment")
        }
        stringBuilder.append("&sort=" + sort.toQueryValue()).toString()
    }
}
