package ru.dalvoza.shops.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

/**
 * Composable content stored as a top-level value, so every caller shares one lambda instance
 * instead of allocating a new one per recomposition. It reads only composition locals and string
 * resources, so it follows the current theme and locale.
 */
private val HowToGetThereLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.shop_how_to_get_there),
            color = LocalNewColors.current.color0,
            style = LocalNewTypography.current.body2Medium
        )
    }
}

/**
 * Same layout and styling as the how-to-get-there label; only the string resource differs.
 */
private val MakeRouteLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.shop_make_route),
            color = LocalNewColors.current.color0,
            style = LocalNewTypography.current.body2Medium
        )
    }
}

/**
 * The empty content description makes accessibility services skip this icon as decorative. The
 * tint overrides the drawable's own colors with color18 from the current theme.
 */
private val LocationMapIconLambda: @Composable () -> Unit = {
    val painter = painterResource(R.drawable.ic_location_map)
    val tintColor = LocalNewColors.current.color18
    Image(
        painter = painter,
        contentDescription = "",
        colorFilter = ColorFilter.tint(tintColor)
    )
}
