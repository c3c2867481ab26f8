/*
 * Holds shared decorative icon lambdas for a text field: a clear-text icon and an error icon.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R

val clearIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_clear_text),
        contentDescription = null,
        tint = LocalNewColors.current.color18,
    )
}

/**
 * Tinted with color27, unlike the clear icon's color18.
 */
val errorIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_error),
        contentDescription = null,
        tint = LocalNewColors.current.color27,
    )
}
