/*
 * Maps a domain seller to its view summary. Full sellers keep id, name, short name, contact
 * address, email, phone, psrn and ownership form. Short sellers keep only id, name and a goods
 * count taken from count, and the when covers just these two subtypes.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.cart.ProductSeller
import ru.dalvoza.presentation.model.SellerSummary

internal object ProductPresenterShowSellersSellersClosure1x3 : (ProductSeller) -> SellerSummary {

    override fun invoke(seller: ProductSeller): SellerSummary = when (seller) {
        is ProductSeller.Full -> SellerSummary.FullSeller(
            id = seller.id,
            name = seller.name,
            shortName = seller.shortName,
            address = seller.contactAddress,
            email = seller.contactEmail,
            phone = seller.contactPhone,
            psrn = seller.psrn,
            ownershipForm = seller.ownershipForm
        )
        is ProductSeller.Short -> SellerSummary.ShortSeller(
            id = seller.id,
            name = seller.name,
            goodsCount = seller.count
        )
    }
}
