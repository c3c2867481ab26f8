/*
 * Holds reusable composable lambdas for a search field. The icon lambdas draw either a drawable
 * painter or QaIcons.barcodeIcon() with no content description. The button blocks wrap an icon
 * lambda in a Material 3 IconButton.
 */
package ru.dalvoza.design.search

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.QaIcons
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.barcodeIcon

/**
 * The tint is read from LocalNewColors when the lambda is composed, so it follows the colors
 * provided at that point in the tree.
 */
val searchFieldLeadingIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_search_bar),
        contentDescription = null,
        tint = LocalNewColors.current.color17,
    )
}

val searchFieldClearIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_search_clear),
        contentDescription = null,
    )
}

val searchFieldBackButtonIconLambda: @Composable () -> Unit = {
    Icon(
        QaIcons.barcodeIcon(),
        contentDescription = null,
    )
}

/**
 * The onClick is empty, so this button only shows its icon; the close button block below works the
 * same way.
 */
val searchFieldBackButtonBlock: @Composable () -> Unit = {
    IconButton(
        onClick = {
        },
        content = searchFieldBackButtonIconLambda,
    )
}

val searchFieldCloseButtonIconLambda: @Composable () -> Unit = {
    Icon(
        QaIcons.barcodeIcon(),
        contentDescription = null,
    )
}

val searchFieldCloseButtonBlock: @Composable () -> Unit = {
    IconButton(
        onClick = {
        },
        content = searchFieldCloseButtonIconLambda,
    )
}
