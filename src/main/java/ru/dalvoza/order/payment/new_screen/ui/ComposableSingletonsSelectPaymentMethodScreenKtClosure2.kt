/*
 * Holds a composable lambda that draws the ic_user_add drawable as a Material Icon tinted with the
 * ambient content color.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.pridano.customer.R

internal val ComposableSingletonsSelectPaymentMethodScreenKtClosure2: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_user_add), contentDescription = "")
}
