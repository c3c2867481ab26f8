package ru.dalvoza.presentation.shops.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.item
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.widgets.ShopCard
import ru.pridano.design.compose.widgets.sampleShop

/**
 * Three identical sample shops with the default delivery date; previewing relies on sampleShop
 * giving distinct ids.
 */
@Composable
fun PreviewShopList() {
    ShopsList(
        shops = listOf(sampleShop(), sampleShop(), sampleShop())
            .map { ShopWithDeliveryDate(it, DeliveryDateOption.DefaultDeliveryDate) },
        onShopClick = {}
    )
}

@Composable
fun ShopsList(
    modifier: Modifier = Modifier,
    shops: List<ShopWithDeliveryDate>,
    onShopClick: (Shop) -> Unit
) {
    // An empty list shows a centred "not found" message instead of an empty lazy list.
    if (shops.isEmpty()) {
        // The caller's modifier is applied after the fixed 40 dp padding, so caller padding adds
        // inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(40.dp)
                .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VSpacer(48f)
            Text(
                text = stringResource(id = R.string.shops_shop_not_found),
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.title3Medium
            )
            VSpacer(dp = 18f)
            Text(
                text = stringResource(id = R.string.shops_you_can_search_by),
                color = LocalNewColors.current.color13,
                textAlign = TextAlign.Center,
                style = LocalNewTypography.current.body1
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize().then(modifier)
        ) {
            // A fixed string key, distinct from shop ids as long as no shop id equals "spacer",
            // keeps the 4 dp top gap stable across updates.
            item(key = "spacer") {
                Spacer(modifier = Modifier.height(4.dp))
            }

            // Keys are shop ids, so ids must be unique in the list or the lazy list throws on
            // duplicates.
            items(
                items = shops,
                key = { it.shop.id }
            ) { shop ->
                ShopCard(
                    Modifier,
                    shop.shop,
                    shop.shopDeliveryDate,
                    false
                ) {
                    onShopClick(shop.shop)
                }
            }
        }
    }
}
