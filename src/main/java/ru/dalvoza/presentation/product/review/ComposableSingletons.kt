/*
 * Keeps one composable lambda, created once with the object, that draws the non-solid chat
 * drawable as a decorative icon (null description) tinted from the theme's newColors.
 */
package ru.dalvoza.presentation.product.review

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.QaTheme as AppTheme
import ru.pridano.customer.R

internal object ComposableSingletons {
    val contentLambda: @Composable () -> Unit = {
        val painter = painterResource(
            R.drawable.ic_chat_nonsolid
        )
        Icon(
            painter = painter,
            contentDescription = null,
            tint = AppTheme.newColors.iconTint,
        )
    }
}
