/*
 * Gives the top bar's action slot a composable lambda that closes over the current state and the
 * search visibility flag.
 */
package ru.dalvoza.pickup_point.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import ru.dalvoza.pickup_point.presentation.PickupPointState
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

// Search button for the top bar; only shown for the Ready state and makes the search field visible on tap
internal fun PickupPointScreenPickupPointScreenClosure1x1x2x1(
    state: PickupPointState,
    searchVisible: MutableState<Boolean>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    if (state is PickupPointState.Ready) {
        // remember without keys keeps the first click lambda across recompositions, so
        // recomposition does not make a new onClick.
        IconButton(onClick = remember { { searchVisible.value = true } }) {
            // With a null content description, accessibility services treat the icon as
            // decorative.
            Icon(
                painter = painterResource(R.drawable.ic_search_nonsolid),
                contentDescription = null,
                tint = QaTheme.newColors.color0
            )
        }
    }
}
