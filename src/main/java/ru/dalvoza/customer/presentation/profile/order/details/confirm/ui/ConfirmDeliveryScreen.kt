/*
 * Renders the delivery-confirmation screen of an order's details as a fixed top bar with a close
 * button above a body chosen from the screen state. A loading state shows the shared loading
 * screen, and an error state shows the shared error screen with a retry action. A ready state
 * shows one scrolling list: a header, the delivery's items, and a confirm footer. A complete state
 * opens a modal bottom sheet. Apart from the sheet state, these composables keep no state of their
 * own: every value and click handler comes from the state object, so changes in behaviour belong
 * in whatever builds that state.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation.ScreenState as ConfirmDeliveryState
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.QaCloseButton as CloseButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaImage
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseTopAppBar as TopBar

// =============================================================================
// 1. ENTRY POINT - ConfirmDeliveryScreen
// =============================================================================

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmDeliveryScreen(
    onCloseClick: () -> Unit,
    state: ConfirmDeliveryState,
    modifier: Modifier = Modifier,
) {
    // The top bar sits outside the when, so it and its close button stay in place whatever the
    // state; a state change only swaps the content below it.
    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        TopBar(
            title = {
                Text(
                    text = stringResource(R.string.delivery_confirm_title),
                    style = LocalNewTypography.current.title3Bold,
                    color = LocalNewColors.current.textSecondary,
                )
            },
            modifier = Modifier,
            navigationIcon = {
                CloseButton(
                    onClick = onCloseClick
                )
            },
        )

        // Each branch replaces the body entirely, so anything remembered inside one branch is
        // dropped on leaving it; for example, the list's scroll position is lost if Ready is left
        // and entered again.
        when (state) {
            is ConfirmDeliveryState.Loading -> {
                QaLoadingScreenState()
            }

            is ConfirmDeliveryState.Ready -> {
                // Everything the list shows, including both numbers that drive the header note and
                // the footer button, comes from this one Ready value.
                ReadyState(
                    state = state
                )
            }

            is ConfirmDeliveryState.Complete -> {
                // Complete draws nothing into the column itself, only the sheet. Dismissing the
                // sheet routes to onBackPressedClick, and its next button routes to
                // onNextConfirmationDeliveryClick.
                CompleteScreen(
                    onNextConfirmClick = state.onNextConfirmationDeliveryClick,
                    onBackPressed = state.onBackPressedClick,
                    hasDeliveryConfirms = state.hasDeliveryConfirms,
                )
            }

            is ConfirmDeliveryState.Error -> {
                // Retry is handed straight to the state's callback; this screen reloads nothing on
                // its own.
                QaErrorScreenState(
                    throwable = state.error,
                    onRetryClick = state.onRetryClick,
                )
            }
        }
    }
}

// =============================================================================
// 3. ITEMS LIST GROUP
// =============================================================================

@Composable
private fun ReadyState(
    state: ConfirmDeliveryState.Ready,
) {
    // The Box fills the screen and carries the background, so the area below a short list gets the
    // same colour as the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalNewColors.current.backgroundPrimary)
    ) {
        // Header, item rows and footer scroll together as one list, so the confirm button is
        // reached only by scrolling past every item.
        LazyColumn {
            item {
                ConfirmDeliveryItemContent(
                    state = state
                )
            }

            // One row is drawn per item of the delivery. No key is passed, so rows are tracked by
            // index. An empty item list puts the footer directly under the header.
            items(state.delivery.items) { orderItem ->
                ConfirmDeliveryItem(
                    orderItem = orderItem,
                )
            }

            item {
                // The footer is the last list entry and holds the only confirm action on the ready
                // screen.
                ConfirmDeliveryFooter(
                    state = state
                )
            }
        }
    }
}

// =============================================================================
// 4. COMPLETE GROUP (when hasDeliveryConfirms = false)
// =============================================================================

@Composable
private fun AllDeliveriesConfirmedScreen() {
    // This variant has no button, so the user leaves it only by dismissing the sheet, which calls
    // onBackPressed.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalNewColors.current.backgroundPrimary)
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier,
            painter = painterResource(id = R.drawable.ic_box_success),
            contentDescription = null,
        )
        VSpacer(16.dp)
        Text(
            text = stringResource(R.string.delivery_confirm_all),
            textAlign = TextAlign.Center,
            style = LocalNewTypography.current.title3Bold,
            color = LocalNewColors.current.textPrimary
        )
        VSpacer(8.dp)
        Text(
            text = stringResource(R.string.delivery_confirm_all_message),
            textAlign = TextAlign.Center,
            style = LocalNewTypography.current.body,
            color = LocalNewColors.current.textSecondary
        )
        VSpacer(24.dp)
    }
}

// =============================================================================
// 5. NOT ALL CONFIRMED GROUP (when hasDeliveryConfirms = true)
// =============================================================================

@Composable
private fun NotAllDeliveriesConfirmedScreen(
    onNextClick: () -> Unit
) {
    // This variant differs from the all-confirmed one by its texts and the extra button that moves
    // on to the next delivery.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalNewColors.current.backgroundPrimary)
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier,
            painter = painterResource(id = R.drawable.ic_box_success),
            contentDescription = null,
        )
        VSpacer(16.dp)
        Text(
            text = stringResource(R.string.delivery_confirm),
            style = LocalNewTypography.current.title3Bold,
            color = LocalNewColors.current.textPrimary
        )
        VSpacer(8.dp)
        Text(
            text = stringResource(R.string.delivery_confirm_remaining_deliveries),
            textAlign = TextAlign.Center,
            style = LocalNewTypography.current.body,
            color = LocalNewColors.current.textSecondary
        )
        VSpacer(24.dp)
        // Tapping here calls the callback the sheet received, which leads to the next delivery's
        // confirmation; the sheet is not closed from this code.
        BaseButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onNextClick,
            style = BaseButtonStyle.FilledStyle,
            text = stringResource(R.string.delivery_confirm_next)
        )
        VSpacer(24.dp)
    }

}

// =============================================================================
// BOTTOM SHEET
// =============================================================================

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CompleteScreen(
    onNextConfirmClick: () -> Unit,
    onBackPressed: () -> Unit,
    hasDeliveryConfirms: Boolean,
    modifier: Modifier = Modifier,
) {
    // With skipPartiallyExpanded set, the sheet opens straight to full height with no half-open
    // step in between.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // onDismissRequest covers both a swipe down and a tap outside the sheet, and both go to the
    // back callback. The caller's modifier is applied to the inner Box, not to the sheet.
    ModalBottomSheet(
        modifier = Modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(16.dp),
        containerColor = LocalNewColors.current.backgroundPrimary,
        contentColor = LocalNewColors.current.backgroundPrimary,
        onDismissRequest = onBackPressed,
        content = {
            Box(
                modifier = modifier
                    .navigationBarsPadding()
            ) {
                // A true hasDeliveryConfirms means deliveries remain to be confirmed, so the
                // variant with a next button is chosen; false shows the final message.
                if (hasDeliveryConfirms) {
                    NotAllDeliveriesConfirmedScreen(
                        onNextClick = onNextConfirmClick
                    )
                } else {
                    AllDeliveriesConfirmedScreen()
                }
            }
        }
    )
}

// =============================================================================
// UI COMPONENTS - Header
// =============================================================================

@Composable
private fun ConfirmDeliveryItemContent(
    state: ConfirmDeliveryState.Ready
) {
    // The header has three lines: a fixed title, a description formatted with positionDisplay, and
    // an optional note formatted with deliveriesCount.
    OptionItem(
        title = stringResource(R.string.delivery_confirms_description_1),
        description = stringResource(
            R.string.delivery_confirms_description_2,
            state.positionDisplay
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalNewColors.current.backgroundPrimary)
            .padding(horizontal = 24.dp),
        additionalInfo = stringResource(
            id = if (state.positionDisplay < state.deliveriesCount) {
                // With positionDisplay 2 and deliveriesCount 3 the note resource is chosen and
                // formatted with 3. At 3 of 3 the other resource is resolved instead, and
                // OptionItem draws the note only if that resolved text is non-empty.
                R.string.delivery_confirms_description_3
            } else {
                R.string.empty
            },
            state.deliveriesCount
        ),
    )
}

// =============================================================================
// UI COMPONENTS - Item
// =============================================================================

@Composable
private fun ConfirmDeliveryItem(orderItem: OrderItem) {
    // The outer column holds the padded content and the divider, so the divider spans the full
    // width without the 24dp side padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalNewColors.current.backgroundPrimary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalNewColors.current.backgroundPrimary)
                .padding(vertical = 16.dp, horizontal = 24.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // Only the first image's url is used; an item with no images passes null as the
                // model. clip comes before background, so the background is cut to the 8dp rounded
                // corners.
                QaImage(
                    model = orderItem.product.product.images.firstOrNull()?.url,
                    modifier = Modifier
                        .size(70.dp)
                        .clip(
                            shape = RoundedCornerShape(size = 8.dp)
                        )
                        .background(LocalNewColors.current.backgroundPrimary),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )

                Spacer(modifier = Modifier.width(8.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 3.dp)
                ) {
                    // A null name draws no text at all, so the right-hand column of the row stays
                    // empty.
                    val fileName: String? = orderItem.product.product.name

                    if (fileName != null) {
                        // minLines and maxLines are both 2, so every named row has the same
                        // height: a one-line name is padded to two lines and a longer one is cut
                        // with an ellipsis.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = fileName,
                            style = LocalNewTypography.current.body,
                            color = LocalNewColors.current.textPrimary,
                            maxLines = 2,
                            minLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
            // This gap separates the image row from the quantity line below it.
            Spacer(modifier = Modifier.height(16.dp))
            // The quantity is inserted into a format string, so the resource must accept
            // the item's quantity as its argument.
            Text(
                text = stringResource(
                    id = R.string.payment_details_order_item_count,
                    orderItem.product.sizeQuantity.quantity
                ),
                style = LocalNewTypography.current.body,
                color = LocalNewColors.current.textPrimary
            )
        }
        // A divider follows every item, the last one included, so it also separates the final item
        // from the footer.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = LocalNewColors.current.textSecondary,
            thickness = 1.dp,
        )
    }
}

// =============================================================================
// UI COMPONENTS - Footer
// =============================================================================

@Composable
private fun ConfirmDeliveryFooter(
    state: ConfirmDeliveryState.Ready
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalNewColors.current.backgroundPrimary)
            .padding(24.dp)
    ) {
        // Confirming is enabled while the current position does not exceed the delivery count.
        // With 2 of 3 the button is enabled. With an empty summary, 0 of
        // 0, it is enabled.
        BaseButton(
            modifier = Modifier
                .fillMaxWidth(),
            onClick = state.confirmClick,
            style = BaseButtonStyle.FilledStyle,
            text = stringResource(R.string.delivery_confirm_next),
            enabled = state.positionDisplay <= state.deliveriesCount
        )
        Spacer(modifier = Modifier.height(16.dp))
        // This explanatory text below the button takes no format arguments and is centred across
        // the full width.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(
                R.string.delivery_confirm_cancel_description,
            ),
            style = LocalNewTypography.current.body,
            color = LocalNewColors.current.textSecondary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Unlike the other helpers here, this one is public and can be reused elsewhere. The title uses
 * the secondary colour and the description the primary colour. The trailing 20dp spacer is always
 * added, so the block ends with the same gap whether or not the note is drawn.
 */
@Composable
fun OptionItem(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    additionalInfo: String = ""
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            text = title,
            style = LocalNewTypography.current.title4SemiBold,
            color = LocalNewColors.current.textSecondary,
        )
        Text(
            text = description,
            style = LocalNewTypography.current.body2,
            color = LocalNewColors.current.textPrimary,
        )
        // The default empty string hides this third line, and callers that pass no note get a
        // two-line block.
        if (additionalInfo.isNotEmpty()) {
            Text(
                text = additionalInfo,
                style = LocalNewTypography.current.body2,
                color = LocalNewColors.current.textSecondary,
            )
        }
        // Because the spacer sits inside the modifier's padding and background, the gap takes the
        // caller's background colour.
        VSpacer(20.dp)
    }
}
