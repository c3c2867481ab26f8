/*
 * Holds the create screen's title and check icon as composable lambdas for slots that expect a
 * composable.
 */
package ru.dalvoza.syrinix.create.ui

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R

val CreateTitle: @Composable () -> Unit = {
    Text(text = stringResource(R.string.important_dates_create_title))
}

/**
 * A null description makes accessibility services skip the icon; the tint is read from
 * LocalNewColors at composition time.
 */
val CheckIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_check),
        contentDescription = null,
        tint = LocalNewColors.current.iconPrimary,
    )
}
