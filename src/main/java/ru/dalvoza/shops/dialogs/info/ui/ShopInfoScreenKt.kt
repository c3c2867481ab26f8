/*
 * Renders the shop info dialog body by dispatching a ShopInfoScreenState to ShopInfoScreen.
 * Preloaded and Ready states pass the same six fields and the same false flag, so they differ only
 * in the data they carry. shopInfoScreenContent wraps the dispatch in a Column with a color5
 * rectangular background. ShopInfoScreenContent passes the modifier to the chosen state's screen
 * instead.
 */
@file:JvmName("ShopInfoScreenKt")

package ru.dalvoza.shops.dialogs.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.shops.dialogs.info.ShopInfoScreen
import ru.dalvoza.shops.dialogs.info.presentation.ShopInfoScreenState

@Composable
fun preloadedState(
    state: ShopInfoScreenState.Preloaded,
    modifier: Modifier = Modifier,
) {
    // The false flag is positional, and its meaning is fixed by ShopInfoScreen's parameter list.
    // readyState passes the same value.
    ShopInfoScreen(
        state.shop,
        state.onMakeRoute,
        state.onHowToGetThere,
        state.onPhoto,
        state.onPromotion,
        state.onShop,
        false,
        modifier,
    )
}

@Composable
fun readyState(
    state: ShopInfoScreenState.Ready,
    modifier: Modifier = Modifier,
) {
    ShopInfoScreen(
        state.shop,
        state.onMakeRoute,
        state.onHowToGetThere,
        state.onPhoto,
        state.onPromotion,
        state.onShop,
        false,
        modifier,
    )
}

@Composable
fun shopInfoScreenContent(
    state: ShopInfoScreenState,
    modifier: Modifier = Modifier,
) = Column(
    modifier.background(LocalNewColors.current.color5, RectangleShape)
) {
    // Any state other than Preloaded or Ready leaves the Column empty. Here the modifier styles
    // only the Column, and the inner screen gets its default Modifier.
    when (state) {
        is ShopInfoScreenState.Preloaded -> preloadedState(state)

        is ShopInfoScreenState.Ready -> readyState(state)

        else -> Unit
    }
}

/** The dialog's body (ShopInfoFragment): the shop as preloaded from its argument, then as loaded. */
@Composable
fun ShopInfoScreenContent(
    state: ShopInfoScreenState,
    modifier: Modifier = Modifier,
) {
    // There is no background wrapper here; the caller's modifier reaches ShopInfoScreen directly.
    when (state) {
        is ShopInfoScreenState.Preloaded -> preloadedState(state, modifier)
        is ShopInfoScreenState.Ready -> readyState(state, modifier)
    }
}
