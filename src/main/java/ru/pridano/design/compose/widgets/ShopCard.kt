/*
 * Renders a Shop as a BaseCard with an arrow, where the caller decides the border and the click
 * action. The title and description come from the shop's name and address, and the working hours
 * form the extra line. Metro stations pass through toMetroCard, and the badge is chosen from the
 * DeliveryDateOption. sampleShop builds a filled Shop with a single metro station.
 */
package ru.pridano.design.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopSuggestion2 as MetroStation
import ru.dalvoza.domain.shop.ShopTag
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BadgeCard
import ru.pridano.design.compose.designsystem.BadgeColor
import ru.pridano.design.compose.designsystem.BaseCard
import ru.pridano.design.compose.designsystem.Card as BaseCardData
import ru.pridano.design.compose.designsystem.toMetroCard
import geo.GeoPoint
import kotlin.collections.emptyList
import kotlin.collections.listOf
import kotlin.text.isNullOrBlank

@Composable
public fun ShopCard(
    modifier: Modifier = Modifier,
    shop: Shop,
    deliveryDate: DeliveryDateOption?,
    isBordered: Boolean,
    onClick: () -> Unit,
) {
    // If the name is null or blank, the address moves up into the title and the description
    // becomes null, so the address is never shown twice. For example, name "  " gives title =
    // address and description = null.
    val hasName = !shop.name.isNullOrBlank()
    val (title, description) = if (hasName) shop.name to shop.address else shop.address to null

    BaseCard(
        modifier,
        BaseCardData(
            title = title,
            description = description,
            additionalDescription = shop.workingHours,
            isBordered = isBordered,
            badge =
                when (deliveryDate) {
                    // This branch matches by equality rather than type, showing the
                    // about_shop_today string on a light green badge.
                    DeliveryDateOption.DefaultDeliveryDate -> {
                        BadgeCard(
                            text = stringResource(R.string.about_shop_today),
                            color = BadgeColor.GreenLight,
                        )
                    }

                    is DeliveryDateOption.DeliveryDate -> {
                        // The deliveryDate text is shown as given, with no formatting or string
                        // resource, on a gray badge.
                        BadgeCard(
                            text = deliveryDate.deliveryDate,
                            color = BadgeColor.Gray,
                        )
                    }

                    // With no delivery option the card has no badge at all.
                    null -> null
                },
            metro =
                shop.metroStations.map {
                    it.toMetroCard()
                },
            isArrowVisible = true,
            onClick = onClick,
        ),
    )
}

/**
 * The id comes from Math.random on each call, so two sample shops get different ids. The arguments
 * after metroStations are positional, so their meaning depends on the order of Shop's constructor
 * parameters.
 */
fun sampleShop(): Shop =
    Shop(
        id = Math.random().toString(),
        externalId = "11",
        regionId = "sfas",
        address = "г. Город, ул. Примерная, д. 1",
        workingHours = "Ежедневно 10:00-22:00",
        location =
            GeoPoint(
                latitude = 59.915694,
                longitude = 30.373480,
            ),
        metroStations =
            listOf(
                MetroStation(
                    tag =
                        ShopTag(
                            color = "000000",
                            name = "Звенигородская линия",
                        ),
                    name = "Московская",
                    weight = 500.0,
                ),
            ),
        emptyList(),
        emptyList(),
        "sgagsa",
        Shop.State.OPENED,
        "ПРИМЕР, Ювелирный салон",
        null,
        null,
        null,
        "qweqweqweqweq",
        emptyList(),
        "",
    )
