/*
 * Holds composable lambdas as values that are created once with their enclosing object and reused
 * by every caller. The icon lambdas draw the search or export drawable with no content
 * description. The icon lambdas and the refresh indicator read their tint from
 * LocalNewColors.current.Primary each time they compose, so a different color provider above the
 * call site changes their color. The grid placeholder shows a QaFadeLoader instead of an icon.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.QaFadeLoader

object ComposableSingletons {
    // Not CatalogScreenKt: ComposableSingletons$CatalogScreenKt is the class that the Compose compiler makes for the
    // lambdas of CatalogScreen.kt.
    object CatalogScreenParts {
        /**
         * searchIconSecond has the same body, and exportIconFirst and exportIconSecond match each
         * other, but each val is a distinct lambda instance.
         */
        val searchIconFirst: @Composable () -> Unit =
            {
                Icon(painterResource(R.drawable.ic_search_bar), null, tint = LocalNewColors.current.Primary)
            }
        val exportIconFirst: @Composable () -> Unit =
            {
                Icon(painterResource(R.drawable.ic_export), null, tint = LocalNewColors.current.Primary)
            }
        val searchIconSecond: @Composable () -> Unit =
            {
                Icon(painterResource(R.drawable.ic_search_bar), null, tint = LocalNewColors.current.Primary)
            }
        val exportIconSecond: @Composable () -> Unit =
            {
                Icon(painterResource(R.drawable.ic_export), null, tint = LocalNewColors.current.Primary)
            }
        /**
         * The caller supplies the refresh state and trigger distance, and scale = true makes the
         * indicator grow and shrink as it is pulled in and out.
         */
        val swipeRefreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit =
            { state, refreshTrigger ->
                SwipeRefreshIndicator(state = state, refreshTriggerDistance = refreshTrigger, scale = true, contentColor = LocalNewColors.current.Primary)
            }

        /**
         * Declared on LazyGridItemScope so it can be used as grid item content: it takes the full
         * cell width, adds 20 dp above and below, and centers the loader.
         */
        val loadingPlaceholder: @Composable LazyGridItemScope.() -> Unit =
            {
                Box(
                    Modifier.fillMaxWidth().padding(vertical = 20.dp),
                    contentAlignment = Alignment.Center,
                    content = {
                        QaFadeLoader()
                    }
                )
            }
    }

    /**
     * Usable wherever a composable slot must be filled without drawing anything.
     */
    object SortDialogKt {
        // Renders nothing.
        val sortDialogContent: @Composable () -> Unit =
            {
            }
    }
}
