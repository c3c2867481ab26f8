/*
 * Renders a shop's detail screen in Jetpack Compose from a single ViewState.
 * ShopDetailScreenContent draws a top bar with a back button, plus a share action only when the
 * state is Ready. It then picks the body from the state: a loading placeholder, the ready content,
 * or an error screen with retry. ReadyState lays a fixed 60dp bottom bar of two route buttons over
 * a column holding the shop card and optional promotions. Every user action is a callback read
 * from the state, so these composables keep no state of their own.
 */
package ru.dalvoza.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.detail.presentation.ViewState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.shops.ui.ShopCard
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.BaseTopAppBar

/**
 * The opt-in is needed because TopAppBarDefaults.topAppBarColors is marked experimental in
 * Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopDetailScreenContent(
    onCloseClick: () -> Unit,
    state: ViewState,
    modifier: Modifier = Modifier
) {
    // The page background and the top bar container both use color5, so the bar blends into the
    // page.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = LocalNewColors.current.color5,
                RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BaseTopAppBar(
            title = { Text(stringResource(R.string.about_shop)) },
            navigationIcon = {
                QaBackButton(
                    onClick = onCloseClick
                )
            },
            actions = {
                if (state is ViewState.Ready) {
                    // onShare exists only on Ready, so the smart cast from the is-check is what
                    // allows this reference. A null contentDescription leaves the icon without a
                    // spoken label.
                    IconButton(onClick = state.onShare) { Icon(imageVector = Icons.Default.Share, contentDescription = null) }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = LocalNewColors.current.color5,
                titleContentColor = LocalNewColors.current.color21,
            )
        )

        // Any ViewState other than these three leaves the area below the top bar empty.
        when (state) {
            is ViewState.Loading -> QaLoadingScreenState()
            is ViewState.Ready -> ReadyState(state)
            is ViewState.Error -> QaErrorScreenState(
                throwable = state.error,
                onRetryClick = state.onRetryClick
            )

            else -> Unit
        }
    }
}

/**
 * The caller must already hold a Ready state. The shop data and all callbacks come from it.
 */
@Composable
fun ReadyState(
    state: ViewState.Ready,
    modifier: Modifier = Modifier
) {
    // A Box is used so the bottom bar can be aligned over the column instead of being stacked
    // after it.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                // leaves room for the button bar at the bottom
                .padding(bottom = 60.dp)
                .align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Clicking the card itself does nothing on this screen. The two route actions call the
            // same state callbacks that the bottom buttons use.
            ShopCard(
                shop = state.shop,
                modifier = Modifier.padding(horizontal = 16.dp),
                isDetails = true,
                onPhotoClicked = state.onPhotoClicked,
                onCardClicked = {},
                onHowToGetThere = { state.onHowToGet() },
                onMakeRoute = { state.onMakeRoute() },
            )
            VSpacer(24)
            // For an empty list, takeIf returns null. The header, the 12dp spacer and the slider
            // are then all skipped, leaving only the 24dp gap under the card.
            state.shop.promotions.takeIf { it.isNotEmpty() }?.let { promotions ->
                Text(
                    text = stringResource(R.string.shop_promotions_promotions_in_shop),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = LocalNewColors.current.color12,
                    style = LocalNewTypography.current.title3Medium
                )
                VSpacer(12)
                // The promotions are passed through toImmutableList before going to the slider.
                SliderPromotion(
                    promotions.toImmutableList(),
                    onClick = state.onPromotionClicked
                )
            }
        }
        // The bar's 60dp height matches the column's bottom padding, so the end of the scrolled
        // content is not covered. The horizontal padding insets the bar by 16dp on each side, and
        // only its top corners are rounded.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 16.dp)
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            // Surface passes its minimum size to its content, so this Row spans the bar and
            // SpaceEvenly splits the spare width around the two buttons.
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // This calls state.onHowToGet directly, the same action the card's onHowToGetThere
                // triggers.
                BaseButton(
                    style = BaseButtonStyle.FadedStyle,
                    iconType = BaseIconType.ThirdIconType,
                    onClick = state.onHowToGet,
                    text = stringResource(R.string.shop_how_to_get_there),
                )
                // This calls state.onMakeRoute directly, the same action the card's onMakeRoute
                // triggers.
                BaseButton(
                    style = BaseButtonStyle.FadedStyle,
                    iconType = BaseIconType.ThirdIconType,
                    onClick = state.onMakeRoute,
                    text = stringResource(R.string.shop_make_route),
                )
            }
        }
    }
}
