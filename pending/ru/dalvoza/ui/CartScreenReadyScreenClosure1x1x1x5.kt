/*
 * Lazy list item that heads the unavailable-items section of a ready cart with a title and a
 * description from string resources. The texts are fixed; only whether the block appears depends
 * on the state.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.CartState
import ru.dalvoza.presentation.ui.LocalQaNewColors
import ru.dalvoza.presentation.ui.LocalQaNewTypography
import ru.pridano.design.compose.VerticalSpacer
import ru.pridano.customer.R

internal class CartScreenReadyScreenClosure1x1x1x5(private val state: CartState.Ready): @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // When unavailableCarts is empty the item emits nothing.
        if (state.unavailableCarts.isNotEmpty()) {
            // The background comes before the horizontal padding, so the 16 dp side insets are
            // painted too; vertical spacing comes from spacers rather than padding.
            val modifier = Modifier.background(LocalQaNewColors.current.blockBackground, RectangleShape).padding(horizontal = 16.dp)
            Column(modifier) {
                // There are 24 dp above the title and 10 dp between title and description, with no
                // spacer after the description.
                VerticalSpacer(24.dp)
                val text = stringResource(R.string.cart_unavailable_title)
                val typography = LocalQaNewTypography.current.titleStyle
                // Color and style both come from the QaNew composition locals: titleText with
                // titleStyle here, and descriptionText with descriptionStyle below.
                Text(text, color = LocalQaNewColors.current.titleText, style = typography)
                VerticalSpacer(10.dp)
                val text2 = stringResource(R.string.cart_unavailable_description)
                val typography2 = LocalQaNewTypography.current.descriptionStyle
                Text(text2, color = LocalQaNewColors.current.descriptionText, style = typography2)
            }
        }
    }
}
