package ru.dalvoza.data.order

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.data.common.ProductImageData
import ru.dalvoza.data.common.toDomain
import ru.dalvoza.data.promotion.PromotionData
import ru.dalvoza.data.promotion.toPersonalPromotion
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.order.Sale
import ru.dalvoza.domain.order.Sales

/**
 * Missing string fields fall back to "", missing numbers to zero, so a Sales is built even from a
 * sparse receipt.
 */
internal fun OrderReceipt.toOrder(): Sales = Sales(
	id = id ?: "",
	check = check ?: "",
	date = date?.let { ZonedDateTime.parse(it, DateTimeFormatter.k).S(ZoneId.systemDefault()).toLocalDateTime() },
	price = totalPrice ?: .0,
	shopId = when (val outletElement = outlet) {
		is JsonObject -> outletElement.asJsonObject.get("id").asJsonPrimitive.asString
		is JsonPrimitive -> outletElement.asJsonPrimitive.asString
		else -> null
	},
	sales = items?.mapNotNull { item ->
		// items without a product are skipped
		item.saleProduct?.let {
			// Only receipt item fields are copied; stock, weight, brands, tags and link get fixed
			// placeholder values.
			Sale(
				id = item.id ?: "",
				sort = item.sort ?: "",
				barcode = item.barcode ?: "",
				price = item.price ?: "",
				count = item.count ?: 0,
				size = item.size ?: "",
				product = Product(
					id = it.id ?: "",
					parentId = it.name ?: "",
					article = it.article ?: "",
					annotation = it.description ?: "",
					weight = .0,
					onNeedBay = .0,
					onStock = .0,
					images = it.images?.map(ProductImageData::toDomain) ?: listOf(),
					productBrands = listOf(),
					tags = listOf(),
					isOwnBrands = false,
					filters = mapOf(),
					siteLink = "",
					promotions = it.promotions?.map(PromotionData::toPersonalPromotion) ?: listOf(),
					null,
					null,
					customerRating = it.customerRating,
					reviewsCount = it.reviewsQuantity ?: 0,
					reviewsUrl = it.reviewsUrl
				),
				actions = item.actions?.mapNotNull { action ->
					when {
						// Action names match case-insensitively; "review" and "Review" both give
						// REVIEW, and unknown actions are dropped.
						action.equals("REVIEW", ignoreCase = true) -> Sale.Action.REVIEW
						else -> null
					}

				} ?: listOf()
			)
		}
	} ?: listOf(),
	assistant = null
)
