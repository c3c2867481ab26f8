/*
 * Keeps two static composable lambdas for the size selection dialog: a blank filler and a list
 * title that resolves its text, style and color during composition.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

/**
 * Composable lambdas shared by the size selection dialog.
 */
object ComposableSingletonsSelectSizeDialogKt {
    /**
     * Emits no UI when invoked, so any slot given this lambda stays blank.
     */
    @JvmField
    val `emptyContent-1`: @Composable () -> Unit = { }

    /**
     * Title item for a lazy list: the select_size string in title3Medium and color12, with 16 dp
     * of bottom padding below it.
     */
    @JvmField
    val `selectSizeTitle-1`: @Composable LazyItemScope.() -> Unit = {
        val phrase = stringResource(id = R.string.select_size)
        val style = LocalNewTypography.current.title3Medium
        val modifier = Modifier.padding(bottom = 16.dp)
        val color = LocalNewColors.current.color12
        Text(
            text = phrase,
            style = style,
            modifier = modifier,
            color = color
        )
    }
}
