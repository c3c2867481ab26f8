/*
 * Holds a composable lambda that shows the select_payment_method_new_title string as Material
 * Text, resolved against the current locale.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R

internal val ComposableSingletonsSelectPaymentMethodScreenKtClosure: @Composable () -> Unit = {
    Text(text = stringResource(R.string.select_payment_method_new_title))
}
