/*
 * Renders the cart control for a list item, choosing its look from cartBtnState.state. Idle shows
 * a plain cart icon and LoadingState2 shows a checked cart icon; both hand clicks straight to
 * cartBtnState.onClick. InCartState shows QaAddToCartLoadingButton, which keeps its own isLoading
 * flag. On click, that button calls onClick, then flips the flag, fading out the cart icon and
 * showing a scaled QaLoader. All icons are decorative drawables tinted either from LocalNewColors
 * or with a fixed color.
 */
package ru.pridano.design.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors

@Composable
fun QaAddToCartButton(
    cartBtnState: QaItemCartBtnState,
    modifier: Modifier = Modifier,
) {
    // UnavailableState and any state not listed here emit no UI, so the slot collapses to nothing.
    when (cartBtnState.state) {
        // Не рабочее состояние
        QaItemCartBtnState.CartBtnState.IdleState -> {
            // Each branch calls remember at its own call site, so switching branches gives a fresh
            // MutableInteractionSource.
            QaCartIcon(
                modifier = modifier
                    .clickable(
                        indication = ripple(bounded = false),
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = cartBtnState.onClick,
                    ),
            )
        }

        // Загрузка
        QaItemCartBtnState.CartBtnState.LoadingState2 -> {
            QaAddedToCartIcon(
                modifier = modifier
                    .clickable(
                        indication = ripple(bounded = false),
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = cartBtnState.onClick,
                    ),
            )
        }

        // Недоступно добавить в корзину
        QaItemCartBtnState.CartBtnState.UnavailableState -> {}

        // Счетчик товара в корзине
        QaItemCartBtnState.CartBtnState.InCartState -> {
            // The outer modifier is not passed here, so size or padding given by the caller does
            // not reach this branch.
            QaAddToCartLoadingButton(
                onClick = cartBtnState.onClick,
            )
        }

        else -> {}
    }
}

@Composable
fun QaCartIcon(
    modifier: Modifier = Modifier,
) {
    // contentDescription is null, so accessibility services treat the icon as decorative; the tint
    // follows the theme's color19.
    Icon(
        painter = painterResource(id = ru.pridano.customer.R.drawable.ic_cart),
        contentDescription = null,
        modifier = modifier,
        tint = LocalNewColors.current.color19,
    )
}

/**
 * Лоадер при клике на кнопку.
 *
 * @param onClick бэкэнд вызов, смена фронт. кнопки.
 */
@Composable
fun QaAddToCartLoadingButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered without a key, so it survives recomposition and goes back to false only when the
    // button leaves the composition.
    var isLoading by remember { mutableStateOf(false) }

    // Анимация иконки
    val iconAnimation = animateFloatAsState(
        targetValue = if (isLoading) 0f else 1f,
        label = "iconAnimation",
    )

    // Clicks are disabled while isLoading is true, so after the first click the toggle below
    // cannot run again and the loader stays.
    Box(
        modifier = modifier
            .clickable(
                enabled = !isLoading,
                indication = ripple(bounded = false),
                interactionSource = remember { MutableInteractionSource() },
                onClick = remember(onClick) {
                    {
                        // onClick runs before the flag flips; remember(onClick) rebuilds this
                        // lambda only when a different onClick is passed.
                        onClick()
                        isLoading = !isLoading
                    }
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Both the visibility and the alpha target go from 1 to 0 as isLoading becomes true, so
        // the icon fades while it exits.
        AnimatedVisibility(
            visible = !isLoading,
            modifier = Modifier.alpha(iconAnimation.value),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                QaCartIcon(
                    modifier = Modifier.padding(horizontal = 3.dp),
                )
            }
        }
        if (isLoading) {
            // The 24.dp padding sets the space around the loader, which scale then draws at 70%
            // without changing its layout size.
            Box(modifier = Modifier.padding(24.dp)) {
                QaLoader(
                    modifier = Modifier.scale(0.7f),
                    color = LocalNewColors.current.color18,
                )
            }
        }
    }
}

@Composable
fun QaAddedToCartIcon(
    modifier: Modifier = Modifier,
) {
    // Uses a fixed red tint instead of a LocalNewColors value, so this icon does not follow theme
    // colors.
    Icon(
        painter = painterResource(id = ru.pridano.customer.R.drawable.ic_cart_check),
        contentDescription = null,
        modifier = modifier,
        tint = Color(0xFFED0212),
    )
}
