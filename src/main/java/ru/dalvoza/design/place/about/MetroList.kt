/*
 * Shows a heading for a place's metro stations followed by one MetroView per ShopSuggestion2, each
 * converted with toMetroCard() and laid out vertically in a Column.
 */
package ru.dalvoza.design.place.about

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.shop.ShopSuggestion2
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.MetroView
import ru.pridano.design.compose.designsystem.toMetroCard

@Composable
fun MetroList(
    metro: List<ShopSuggestion2>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            text = stringResource(id = R.string.place_metro),
            color = LocalNewColors.current.color12,
            style = LocalNewTypography.current.body1Medium,
        )
        // The 8 dp spacer comes before every card, including the first, so it also separates the
        // heading from the list; an empty list shows only the heading.
        metro.forEach { metro ->
            VSpacer(8.dp)
            MetroView(
                metro = metro.toMetroCard(),
            )
        }
    }
}
