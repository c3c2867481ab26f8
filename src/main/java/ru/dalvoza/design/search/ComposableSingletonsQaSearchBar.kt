/*
 * Holds reusable composable lambdas for a search bar: a barcode icon, a search-drawable icon, and
 * a row-scoped IconButton that shows the search icon.
 */
package ru.dalvoza.design.search

import androidx.compose.foundation.layout.RowScope as e0_2
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.QaIcons
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.barcodeIcon

val leadingIconLambda: @Composable () -> Unit = {
    Icon(
        QaIcons.barcodeIcon(),
        contentDescription = null,
    )
}

val searchIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_search_bar),
        contentDescription = null,
    )
}

/**
 * The receiver is RowScope, imported under an alias, so this block fits only where row content is
 * expected; its onClick is empty, so it only displays the icon.
 */
val qaSearchBarContent: @Composable e0_2.() -> Unit = {
    IconButton(
        onClick = {
        },
        content = searchIconLambda,
    )
}
