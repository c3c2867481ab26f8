/*
 * Holds fixed composable lambdas as values inside nested objects, one object per widget, so each
 * lambda is built once when its object is first accessed and then shared by every caller. The
 * lambdas cover a back-button icon, a cart icon, top app bar slots, a product image placeholder
 * and close-button content. They read theme colors and resources only when invoked, so they must
 * run inside a composition where those locals are provided. There is no mutable state.
 */
package ru.pridano.design.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.skydoves.landscapist.glide.GlideImageState
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

object ComposableSingletons {
    
    object QaBackButtonKt {
        /**
         * The tint is read from QaTheme at each composition, so the icon follows the current
         * theme, and the null content description marks it as decorative.
         */
        val backIcon: @Composable () -> Unit = {
            val painter = painterResource(R.drawable.ic_arrow_left_new)
            val tint = QaTheme.newColors.color0
            Icon(
                painter = painter,
                contentDescription = null,
                tint = tint
            )
        }
    }

    object QaAddToCartButtonKt {
        /**
         * The AnimatedVisibilityScope receiver lets this be passed as animated content; the body
         * does not use the scope.
         */
        val cartIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
            val painter = painterResource(R.drawable.ic_cart)
            Icon(
                painter = painter,
                contentDescription = null,
                tint = LocalNewColors.current.color19
            )
        }
    }

    object QaTopAppBarKt {
        // Empty row content.
        val topAppBarContent: @Composable RowScope.() -> Unit = {}

        val shortTitle: @Composable () -> Unit = {
            Text(
                text = "Title"
            )
        }

        val navigationIcon: @Composable () -> Unit = {
            QaBackButton {}
        }

        val longTitleNavigationIcon: @Composable () -> Unit = {
            QaBackButton {}
        }

        /**
         * With maxLines = 1 and Ellipsis, the text is cut to a single line ending in an ellipsis.
         */
        val longTitle: @Composable () -> Unit = {
            val title = "Title is extra super puper yoba long. You have never seen that long title ever."
            val overflow = TextOverflow.Companion.Ellipsis
            Text(
                text = title,
                maxLines = 1,
                overflow = overflow
            )
        }
    }

    object QaProductItemKt {
        /**
         * The GlideImageState argument is ignored: every state draws the same centered placeholder
         * over the full box.
         */
        val productItemContent: @Composable BoxScope.(GlideImageState) -> Unit = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                val painter = painterResource(R.drawable.bg_product_placeholder)
                Image(
                    painter = painter,
                    contentDescription = null
                )
            }
        }
    }

    object QaCloseButtonKt {
        /**
         * The warning color is read from LocalColors at composition time and recolors the close
         * drawable through a tint filter.
         */
        val closeButtonContent: @Composable () -> Unit = {
            val painter = painterResource(R.drawable.ic_close)
            Image(
                painter = painter,
                contentDescription = null,
                colorFilter = ColorFilter.tint(LocalColors.current.warning.value)
            )
        }
    }


}
