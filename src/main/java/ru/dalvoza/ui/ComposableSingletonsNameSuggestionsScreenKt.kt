/*
 * Provides one trailing top-bar action icon for the name suggestions screen as a static composable
 * lambda.
 */
package ru.dalvoza.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R

/**
 * Composable lambdas shared by the name suggestions screen.
 */
object ComposableSingletonsNameSuggestionsScreenKt {
    /**
     * The null contentDescription marks the icon as decorative for accessibility. The tint is
     * color21, read from LocalNewColors during composition.
     */
    @JvmField
    val `actions-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_top_bar_trailing_ok
            ),
            contentDescription = null,
            tint = LocalNewColors.current.color21
        )
    }
}
