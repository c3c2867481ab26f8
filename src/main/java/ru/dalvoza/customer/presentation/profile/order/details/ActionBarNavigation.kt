/*
 * Top app bar back button: a composable lambda whose click dispatches ExitScreen through the order
 * details fragment's router.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import androidx.compose.runtime.Composable
import ru.pridano.design.compose.QaBackButton

internal class ActionBarNavigation(private val fragment: OrderDetailsFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        QaBackButton(onClick = NavigateBackAction(fragment))
    }
}
