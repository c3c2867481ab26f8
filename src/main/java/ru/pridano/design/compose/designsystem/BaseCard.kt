/*
 * Builds the card's modifier step by step from the Card flags. It then lays out a text column that
 * takes the free width, with an optional menu button and chevron at its right end. Each optional
 * part (badge, descriptions, metro entries) brings its own gap, so an absent part leaves no empty
 * space.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer

/**
 * A card of a place (shop, pickup point, address): title, description, additional description,
 * badge and metro stations, with an arrow when it leads on; clickable when [Card.onClick] is set.
 */
@Composable
fun BaseCard(modifier: Modifier = Modifier, data: Card) {
    val shape = RoundedCornerShape(12.dp)
    // clip comes before border and clickable, so the ripple stays inside the 12 dp corners. The
    // caller's modifier stays outermost.
    var cardModifier = modifier.fillMaxWidth().clip(shape)
    if (data.isBordered) cardModifier = cardModifier.border(1.dp, LocalNewColors.current.color4, shape)
    data.onClick?.let { onClick -> cardModifier = cardModifier.clickable(onClick = onClick) }
    // Padding is added after clickable, so the 16 dp inset is part of the tap area.
    Row(modifier = cardModifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the column all the width the menu button and chevron don't use, which
        // keeps them at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            data.badge?.let {
                BaseBadge(style = BaseSlotType.FirstSlotType, colors = it.color, text = it.text)
                VSpacer(8.dp)
            }
            Text(text = data.title, style = LocalNewTypography.current.body2, color = LocalNewColors.current.color17)
            data.description?.let {
                VSpacer(4.dp)
                Text(text = it, style = LocalNewTypography.current.body2, color = LocalNewColors.current.color13)
            }
            data.additionalDescription?.let {
                VSpacer(4.dp)
                Text(text = it, style = LocalNewTypography.current.body2, color = LocalNewColors.current.color13)
            }
            data.metro.forEach {
                VSpacer(4.dp)
                MetroView(metro = it)
            }
        }
        // The menu button and the chevron are independent of each other. A card with onMenuClick
        // set and isArrowVisible true shows both, menu first.
        data.onMenuClick?.let { IconButton(onClick = it, content = dotsIconLambda) }
        if (data.isArrowVisible) {
            Icon(painter = painterResource(R.drawable.ic_chevron_right), contentDescription = null, tint = LocalNewColors.current.color18)
        }
    }
}
