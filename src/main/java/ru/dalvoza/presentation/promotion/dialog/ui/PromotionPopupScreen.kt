/*
 * Draws the promotion popup body for each view state. A centred loader fills a fixed-height box
 * while the state is empty. The error screen uses the same 200 dp height and passes the state's
 * retry callback through. The ready state shows the title, description and promotion label in a
 * padded column. The outer column animates its size, so the change from the fixed placeholder
 * height to the measured ready content is animated rather than a jump.
 */
package ru.dalvoza.presentation.promotion.dialog.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.promotion.dialog.presentation.PromotionPopupViewState
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography
import ru.dalvoza.product.PromotionLabelView
import ru.pridano.design.compose.QaErrorScreenState as ErrorScreen
import ru.pridano.design.compose.QaLoader

@Composable
internal fun PromotionPopupScreen(state: PromotionPopupViewState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        // The loader and error branches share the same width and height, so switching between them
        // does not resize the popup. Only a move to or from Ready changes the height.
        when (state) {
            is PromotionPopupViewState.EmptyViewState -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    QaLoader()
                }
            }
            is PromotionPopupViewState.Ready -> ReadyState(state)
            is PromotionPopupViewState.Error -> ErrorScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                throwable = state.error,
                onRetryClick = state.onRetryClick,
            )
        }
    }
}

@Composable
private fun ReadyState(
    state: PromotionPopupViewState.Ready
) {
    // The 16 dp horizontal padding applies to every child, so the label view is inset as well
    // despite fillMaxWidth.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {

        // The title uses the same text colour as the description, so it stays readable on the
        // surface this popup is drawn on.
        Text(
            text = state.title,
            style = LocalTypography.current.header1,
            modifier = Modifier.padding(top = 20.dp, bottom = 8.dp),
            color = LocalColors.current.surface,
        )

        // The title's 8 dp bottom padding and this 8 dp top padding add up to a 16 dp gap between
        // the two texts.
        Text(
            text = state.description,
            style = LocalTypography.current.body1,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp),
            color = LocalColors.current.surface,
        )

        PromotionLabelView(
            vm = state.label,
            modifier = Modifier.fillMaxWidth()
        )

        // Keeps a 16 dp gap below the label, because the column has no bottom padding of its own.
        Spacer(Modifier.height(16.dp))
    }
}
