/*
 * Keeps a reusable composable lambda that draws an info-circle icon.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R

/**
 * The tint is read from LocalNewColors during composition, so it follows the nearest provided
 * color set.
 */
val infoIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_info_circle),
        contentDescription = "",
        tint = LocalNewColors.current.color18,
    )
}
