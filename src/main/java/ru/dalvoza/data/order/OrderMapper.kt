/*
 * Converts geo address and receipt responses into domain objects. toOrder fills a default for each
 * missing field, converts the receipt time to the device's local time and builds a minimal Product
 * for each sold line. That Product has zero prices and empty catalog details.
 */
package ru.dalvoza.data.order

import geo.GeoPoint
import ru.dalvoza.domain.order.FullAddressInfo
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.data.common.Media
import ru.dalvoza.data.common.toDomain
import ru.dalvoza.data.promotion.PromotionDto
import ru.dalvoza.data.promotion.toPersonalPromotion
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.order.Sale
import ru.dalvoza.domain.order.Sales

/**
 * Copies the address names and flags, and pairs latitude with longitude into a GeoPoint.
 */
fun GeoAddressResponse.toDomainOrder(): FullAddressInfo =
    FullAddressInfo(
        name,
        unrestrictedName,
        isValidForDelivery,
        hasHouse,
        GeoPoint(latitude, longitude)
    )

/**
 * The date must be ISO offset text. An instant at 10:00 with offset +03:00 becomes 07:00 local on
 * a device set to UTC, and text that does not parse throws. outlet may be an object, whose id is
 * read, or a bare primitive read as a string; anything else, including JSON null, gives a null
 * shopId.
 */
internal fun OrderReceipt.toOrder(): Sales = Sales(
	id = id ?: "",
	check = check ?: "",
	date = date?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() },
	totalPrice = totalPrice ?: .0,
	shopId = when (val outletElement = outlet) {
		is JsonObject -> outletElement.asJsonObject.get("id").asJsonPrimitive.asString
		is JsonPrimitive -> outletElement.asJsonPrimitive.asString
		else -> null
	},
	items = items?.mapNotNull { item ->
		// items without a product are skipped
		item.saleProduct?.let {
			// Product prices are zero and its catalog-only fields are empty, because SaleProduct
			// carries only id, name, article, description, images, promotions and review data. The
			// line's own price stays a string on Sale.
			Sale(
				id = item.id ?: "",
				sort = item.sort ?: "",
				barcode = item.barcode ?: "",
				price = item.price ?: "",
				count = item.count ?: 0,
				size = item.size ?: "",
				product = Product(
					id = it.id ?: "",
					name = it.name ?: "",
					article = it.article ?: "",
					description = it.description ?: "",
					price = .0,
					oldPrice = .0,
					onlinePrice = .0,
					images = it.images?.map(Media::toDomain) ?: listOf(),
					properties = listOf(),
					sizeProperties = listOf(),
					hasSizePrices = false,
					sizesToPrices = mapOf(),
					shareText = "",
					promotions = it.promotions?.map(PromotionDto::toPersonalPromotion) ?: listOf(),
					seller = null,
					discount = null,
					customerRating = it.customerRating,
					reviewsQuantity = it.reviewsQuantity ?: 0,
					reviewsUrl = it.reviewsUrl
				),
				actions = item.actions?.mapNotNull { action ->
					when {
						// Sales recognise only REVIEW, matched without regard to case; any other
						// code, RETURN included, is dropped.
						action.equals("REVIEW", ignoreCase = true) -> Sale.Action.REVIEW
						else -> null
					}

				} ?: listOf()
			)
		}
	} ?: listOf(),
	shop = null
)
