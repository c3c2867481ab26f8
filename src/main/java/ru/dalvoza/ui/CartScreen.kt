/*
 * Draws the cart from a single CartState: a loading, error or empty view, or the ready list with
 * available rows, unavailable rows, promo codes, bonuses and the order summary. The state carries
 * every callback, so these composables keep no state of their own and only pass taps on. The ready
 * view puts the list, an optional loader and the size and favourite dialogs into the screen's Box.
 * buildItemLabel gives each row a list key made of its id and its selected size.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalvoza.cart.bonus.SpendBonusesContent
import ru.dalvoza.cart.promocodes.PromocodesContent
import ru.dalvoza.presentation.CartState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoader
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.QaCounter
import ru.pridano.design.compose.designsystem.attentionMessage
import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState
import ru.pridano.design.compose.designsystem.cart.ItemAvailability
import ru.pridano.design.compose.designsystem.summary.SummaryContent

/**
 * The cart screen: one view per [CartState]; every control calls the callback that the state
 * carries.
 */
@Composable
fun CartScreen(state: CartState, modifier: Modifier = Modifier) {
    val colors = LocalNewColors.current
    // Everything ReadyScreen emits becomes a child of this Box. That is why its loader and dialogs
    // are drawn on top of the list rather than below it.
    Box(modifier = modifier.fillMaxSize().background(colors.background)) {
        // Both empty states share EmptyCart and differ only in their callback: Empty's button
        // opens the catalogue and EmptyNotAuth's starts authorisation.
        when (state) {
            is CartState.Loading -> QaLoadingScreenState()
            is CartState.Error -> QaErrorScreenState(throwable = state.error, onRetryClick = state.onRetryClick)
            is CartState.Empty -> EmptyCart(state.description, state.buttonName, state.onCatalogClick)
            is CartState.EmptyNotAuth -> EmptyCart(state.description, state.buttonName, state.onAuthClick)
            is CartState.Ready -> ReadyScreen(state)
        }
    }
}

/**
 * Fills the screen and centres a message with a full-width button under it, inside 32 dp of
 * padding on every side.
 */
@Composable
private fun EmptyCart(description: String, buttonName: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = description,
            style = LocalNewTypography.current.body1,
            color = LocalNewColors.current.textPrimary,
            textAlign = TextAlign.Center,
        )
        // Leaves a 24 dp gap between the message and the button.
        VSpacer(24.dp)
        BaseButton(text = buttonName, onClick = onClick, modifier = Modifier.fillMaxWidth())
    }
}

@Composable
private fun ReadyScreen(state: CartState.Ready) {
    val colors = LocalNewColors.current
    val typography = LocalNewTypography.current
    // The item order is fixed: title, minimum-price notice, available rows, the unavailable block,
    // promo codes, bonuses, then the summary.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Text(
                text = state.title,
                style = typography.title3Bold,
                color = colors.textPrimary,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            )
        }
        item {
            val text = state.minPriceForOrderTitle
            // A null or empty text still takes an item slot, but the slot draws nothing.
            if (!text.isNullOrEmpty()) {
                attentionMessage(text = text, modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp))
            }
        }
        // LazyColumn keys must be unique across the whole list. The prefixes keep a product that
        // appears in both lists distinct, so id "42" with size "M" becomes "available_42_M" here
        // and "unavailable_42_M" below. isFirst and isLast come from comparing each row with the
        // list's first and last elements.
        items(state.availableCarts, key = { "available_" + buildItemLabel(it) }) { cart ->
            CartItemLayout(cart, cart == state.availableCarts.first(), cart == state.availableCarts.last())
        }
        // The unavailable block is skipped entirely when its list is empty. Otherwise its header
        // is a single item with 24 dp above the title and 10 dp between the title and the
        // description.
        if (state.unavailableCarts.isNotEmpty()) {
            item {
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    VSpacer(24.dp)
                    Text(stringResource(R.string.cart_unavailable_title), color = colors.textPrimary, style = typography.title4SemiBold)
                    VSpacer(10.dp)
                    Text(stringResource(R.string.cart_unavailable_description), color = colors.textSecondary, style = typography.body2)
                }
            }
            items(state.unavailableCarts, key = { "unavailable_" + buildItemLabel(it) }) { cart ->
                CartItemLayout(cart, cart == state.unavailableCarts.first(), cart == state.unavailableCarts.last())
            }
        }
        // Promo codes, bonuses and the summary always follow the rows, even when both lists are
        // empty.
        item { PromocodesContent(state.promoCodeViewState) }
        item {
            Column {
                VSpacer(16.dp)
                SpendBonusesContent(state.spendBonusesState)
            }
        }
        item {
            SummaryContent(
                state.summaryViewModel,
                state.onApplyOrderClick,
                Modifier.padding(horizontal = 32.dp, vertical = 24.dp),
            )
        }
    }
    // The loader is emitted after the list into the parent Box, so it overlays the list, which
    // stays visible underneath. It shows when either flag is set.
    if (state.isLoaderVisible || state.refreshing) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { QaLoader() }
    }
    // Each dialog is composed only while its state is non-null, so clearing that state removes the
    // dialog.
    state.selectSizeDialogState?.let { SelectSizeDialog(it) }
    state.favoriteDialogState?.let { FavoriteDialogScreen(it) }
}

/** The key of a cart row: the product and its size (the same product can stand in two sizes). */
internal fun buildItemLabel(cart: BaseCartItemRowState): String {
    // Only an Enabled availability carries a size. A Disabled item yields null here.
    val size = (cart.itemAvailability as? ItemAvailability.Enabled)?.size
    // For example, id "42" with size "M" gives "42_M", and a Disabled item with id "42" gives just
    // "42".
    return if (size == null) cart.id else cart.id + "_" + size
}

/**
 * One cart row: the item's texts, its size chip, the counter and the favourite and remove
 * buttons; a tap on the row opens the product. [isFirst]/[isLast] round off the list's ends.
 */
@Composable
internal fun CartItemLayout(cart: BaseCartItemRowState, isFirst: Boolean, isLast: Boolean) {
    val colors = LocalNewColors.current
    val typography = LocalNewTypography.current
    // base holds the row's texts. Each nullable field is left out when it is null.
    val base = cart.base
    // Taps anywhere on the row go to moreButtonState. The size text and the icon buttons have
    // their own clickables, so taps on them reach their own callbacks instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.surfaceWhite)
            .clickable(onClick = cart.moreButtonState)
            .padding(horizontal = 16.dp)
            .padding(top = if (isFirst) 16.dp else 8.dp, bottom = if (isLast) 16.dp else 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // spacedBy only adds its 4 dp between children that are actually emitted, so a missing
        // article or promo code leaves no gap.
        base.article?.let { Text(it, style = typography.caption1, color = colors.textSecondary) }
        Text(base.title, style = typography.body1Medium, color = colors.textPrimary)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            base.price?.let { Text(it, style = typography.body1SemiBold, color = colors.textPrimary) }
            base.oldPrice?.let { Text(it, style = typography.body2, color = colors.textSecondary) }
            base.discount?.let { Text(it, style = typography.body2, color = colors.textError) }
        }
        base.promocode?.let { Text(it, style = typography.caption1, color = colors.textSecondary) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A tap on the size text calls selectedButtonState. A Disabled item shows no size text
            // at all.
            when (val availability = cart.itemAvailability) {
                is ItemAvailability.Enabled -> Text(
                    text = stringResource(R.string.cart_product_size, availability.size),
                    style = typography.body2,
                    color = colors.textPrimary,
                    modifier = Modifier.clickable(onClick = cart.selectedButtonState).padding(vertical = 8.dp),
                )
                ItemAvailability.Disabled -> Unit
            }
            // This weighted empty Box takes all the width that is left, which pushes the counter
            // and both icons to the row's end.
            Box(modifier = Modifier.weight(1f))
            QaCounter(cart.counter)
            IconButton(onClick = cart.likeButtonState) {
                Icon(
                    painter = painterResource(R.drawable.ic_heart),
                    contentDescription = stringResource(R.string.cart_add_to_favorite),
                    tint = if (cart.isInFavorite) colors.Primary else colors.textSecondary,
                )
            }
            IconButton(onClick = cart.cartButtonState) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.cart_remove_product),
                    tint = colors.textSecondary,
                )
            }
        }
    }
}
