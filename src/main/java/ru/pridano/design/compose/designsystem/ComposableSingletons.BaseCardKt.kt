/*
 * Keeps one shared composable lambda that draws a horizontal dots icon.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

/**
 * The null description marks the icon as decorative, and its tint is the theme's color18.
 */
val dotsIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_dots_horizontal),
        contentDescription = null,
        tint = QaTheme.newColors.color18,
    )
}
