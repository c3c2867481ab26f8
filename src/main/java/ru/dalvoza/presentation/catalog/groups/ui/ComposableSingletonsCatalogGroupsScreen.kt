/*
 * Defines shared composable lambdas for the search and scan icons, each with an empty content
 * description and no click handling.
 */
package ru.dalvoza.presentation.catalog.groups.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.LocalNewColors

/**
 * Both icons read their tint from LocalNewColors, so it follows the nearest provided palette.
 */
internal val searchIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(ru.pridano.customer.R.drawable.ic_search_new),
        contentDescription = "",
        tint = LocalNewColors.current.color0,
    )
}

internal val scanIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(ru.pridano.customer.R.drawable.ic_scan_new),
        contentDescription = "",
        tint = LocalNewColors.current.color0,
    )
}
