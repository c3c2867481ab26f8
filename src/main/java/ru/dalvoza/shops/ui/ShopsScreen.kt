package ru.dalvoza.shops.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.pridano.customer.R

/**
 * Public so other screens can reuse it. The 24 dp padding is applied on every side inside the
 * icon's own modifier, enlarging its area.
 */
val SearchIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = "",
        modifier = Modifier.padding(all = 24.dp)
    )
}
