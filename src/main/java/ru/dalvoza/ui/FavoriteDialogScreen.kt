/*
 * Draws a bottom sheet that asks the user whether to add items to favorites. It shows a title, a
 * description, a filled confirm button and a transparent decline button. Every action comes from
 * FavoriteDialogState: confirm calls onAddToFavoritesClick, while decline and the sheet's own
 * dismiss both call onDismissBottomSheet. The caller therefore handles closing in that one
 * callback. Only the sheet content is drawn, because the layout's main content is empty.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.BaseModalBottomSheetLayout

/**
 * Stateless composable: it reads no state of its own and only forwards clicks to the lambdas held
 * in state, so the caller decides what happens next.
 */
@Composable
fun FavoriteDialogScreen(
    state: FavoriteDialogState,
    modifier: Modifier = Modifier,
) {
    // The modifier passed in is applied to the inner Column, not to the sheet layout, so callers
    // can adjust padding or size of the content but not the sheet itself.
    BaseModalBottomSheetLayout(
        content = {},
        sheetContent = {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TextAlign.Center centers lines only within the Text's own width; the Column
                // still places the Text at its start edge.
                Text(
                    text = stringResource(R.string.cart_favorite_dialog_title),
                    color = LocalNewColors.current.color12,
                    style = LocalNewTypography.current.title3Medium,
                    textAlign = TextAlign.Center
                )

                VSpacer(8.dp)

                Text(
                    text = stringResource(R.string.cart_favorite_dialog_description),
                    color = LocalNewColors.current.color13,
                    style = LocalNewTypography.current.body1,
                    textAlign = TextAlign.Center
                )

                // The larger 24 dp gap separates the text block from the buttons, while the
                // buttons are kept 4 dp apart.
                VSpacer(24.dp)

                // Confirming does not close the sheet here; onAddToFavoritesClick must close it if
                // that is wanted.
                BaseButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cart_add_to_favorite),
                    style = BaseButtonStyle.FilledStyle,
                    iconType = BaseIconType.FirstIconType,
                    onClick = state.onAddToFavoritesClick,
                )

                VSpacer(4.dp)

                // Declining closes the sheet the same way as dismissing it
                BaseButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cart_not_added_to_favorite),
                    style = BaseButtonStyle.TransparentStyle,
                    iconType = BaseIconType.FirstIconType,
                    onClick = state.onDismissBottomSheet,
                )

                // The trailing 24 dp spacer gives bottom room below the last button inside the
                // sheet.
                VSpacer(24.dp)
            }
        },
        onDismiss = state.onDismissBottomSheet,
    )
}
